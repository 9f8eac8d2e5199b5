/*
 * Turns four numeric edges into a Rect and tells the platform AutofillManager that the session's
 * view, at the stored virtual id, has been entered with those bounds.
 */
package autofill;

import A.C_2;

import android.graphics.Rect;
import android.view.autofill.AutofillManager;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class EnteredViewCallback extends Lambda implements Function4 {
    public final AutofillSession session;
    public final int virtualId;

    public EnteredViewCallback(final AutofillSession autofillSession, final int virtId) {
        super(4);
        this.session = autofillSession;
        this.virtualId = virtId;
    }

    @Override
    public final Object invoke(Object left, Object top, Object right, Object bottom) {
        final int leftValue = ((Number) left).intValue();
        final int topValue = ((Number) top).intValue();
        final int rightValue = ((Number) right).intValue();
        final int bottomValue = ((Number) bottom).intValue();
        final AutofillSession session = this.session;
        // The session's C_2 keeps the AutofillManager in its e field, as the cast below shows.
        // Each call allocates a new Rect instead of reusing session.bounds.
        final C_2 spec = session.spec;
        final Rect bounds = new Rect(leftValue, topValue, rightValue, bottomValue);
        final AndroidComposeView view = session.view;

        ((AutofillManager) spec.e).notifyViewEntered(
                view,
                this.virtualId,
                bounds
        );
        return Unit.INSTANCE;
    }
}
