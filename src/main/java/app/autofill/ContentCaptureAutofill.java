/*
 * Pairs a content-capture session with its host view so that virtual children of that view can get
 * autofill ids; the session is kept as a plain Object and cast back to ContentCaptureSession when
 * used.
 */
package app.autofill;

import Z0.b_2;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

// Wraps a content-capture session with the view whose virtual children it reports.
public final class ContentCaptureAutofill {
    public final Object session;
    public final View view;

    public ContentCaptureAutofill(ContentCaptureSession session, View view) {
        this.session = session;
        this.view = view;
    }

    // Autofill id for a virtual child of the view; none before API 29.
    public final AutofillId autofillId(long virtualId) {
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        return b_2.b((ContentCaptureSession) session, view.getAutofillId(), virtualId);
    }
}
