/*
 * Restart block of FindBarComponents.PermissionsContent (index 2): composes the prompt again for
 * the request it holds, with the caller's changed flags and bit 0 set.
 */
package textutil;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.browser.FindBarComponents;
import app.browser.PendingRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexedRestart implements Function2 {
    public final int changed;
    public final int index;
    public final Object value;

    public IndexedRestart(int changed, int index, Object value) {
        this.changed = changed;
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        FindBarComponents.PermissionsContent((PendingRequest) value, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
