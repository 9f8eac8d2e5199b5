/*
 * Holds the state for one autofill field: the caller's C_2, field group, host view and callback,
 * plus the view's AutofillId and a Rect that the kind-0 TabListContent path overwrites before each
 * requestAutofill.
 */
package autofill;

import A.C_2;

import androidx.compose.ui.internal.InlineClassHelperKt;

import android.graphics.Rect;
import android.view.autofill.AutofillId;

import androidx.compose.ui.autofill.AutofillManager;
import androidx.collection.MutableIntSet;

import androidx.compose.ui.semantics.SemanticsOwner;
import androidx.compose.ui.platform.AndroidComposeView;

import androidx.compose.ui.spatial.RectManager;

public final class AutofillSession extends AutofillManager {
    public final C_2 spec;
    public final SemanticsOwner fieldGroup;
    public final AndroidComposeView view;
    public final RectManager callback;
    public final String tag;
    public final Rect bounds;
    public boolean requested;
    public final AutofillId autofillId;

    public final MutableIntSet tracker;

    public AutofillSession(
            C_2 actorManager,
            SemanticsOwner fieldGroup,
            AndroidComposeView view,
            RectManager callback,
            String tag) {
        this.spec = actorManager;
        this.fieldGroup = fieldGroup;
        this.view = view;
        this.callback = callback;
        this.tag = tag;
        this.bounds = new Rect();
        // The value 1 is IMPORTANT_FOR_AUTOFILL_YES. The id is read only after the view is marked,
        // and a null id fails through r_2.f, so no session is created.
        view.setImportantForAutofill(1);
        var autofillId = view.getAutofillId();

        if (autofillId == null) {
            throw InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
        } else {
            this.autofillId = autofillId;
            tracker = new MutableIntSet();
        }
    }
}
