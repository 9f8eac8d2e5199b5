/*
 * Composable callback that redraws a `FindBarComponents.IconButton` with the icon paths, label,
 * tint, index, enabled state, action and flags it was created with.
 */
package app.browser;

import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ListItemContent implements Function2 {
    public final List items;
    /**
     * Passed as the second argument of `IconButton`, in the place where `HistoryContent` passes
     * the button label.
     */
    public final String query;
    public final long tint;
    public final int index;
    public final boolean enabled;
    public final Function0 action;
    public final int changed;
    public final int defaults;

    public ListItemContent(List items, String query, long tint, int index, boolean enabled, Function0 action, int changed, int defaults) {
        this.items = items;
        this.query = query;
        this.tint = tint;
        this.index = index;
        this.enabled = enabled;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Bit 1 is set on the caller's mask before the flags are updated for the nested call.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        String query = this.query;
        Function0 action = this.action;
        int defaults = this.defaults;
        FindBarComponents.IconButton(items, query, tint, index, enabled, action, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
