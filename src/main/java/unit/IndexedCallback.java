/*
 * Small one-argument callbacks of FindBarComponents, picked by kind: kind 2 is the page host's
 * AndroidView factory (a FrameLayout for the given Context), kind 3 and kind 4 are the semantics
 * blocks of the address bar's "fp" and "saved" badges.
 */
package unit;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexedCallback implements Function1 {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 2:
                return new FrameLayout((Context) arg);
            case 3:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) arg, "Fennec page");
                return Unit.INSTANCE;
            default:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) arg, "Saved copy");
                return Unit.INSTANCE;
        }
    }
}
