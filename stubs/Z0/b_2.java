/*
 * Stands in for androidx.core's ContentCaptureSessionCompat.Api29Impl as the library copy
 * ContentCaptureAutofill names it: b asks the platform session for the autofill id of a virtual
 * child of a view.
 */
package Z0;

import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

public final class b_2 {
    public static AutofillId b(ContentCaptureSession session, AutofillId parentId, long virtualId) {
        return session.newAutofillId(parentId, virtualId);
    }
}
