/*
 * Composable callback that redraws a `FindBarComponents.ActionButton` with the same text, state,
 * action and flags it was created with.
 */
package app.browser;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ButtonContent implements Function2 {
    public final String text;
    public final boolean enabled;
    public final boolean active;
    public final Function0 action;
    /**
     * This is the caller's change mask. `invoke` sets bit 1 on it before updating, so the nested
     * call always gets a mask with bit 1 set.
     */
    public final int changed;
    /**
     * Passed unchanged as the last argument of `ActionButton`.
     */
    public final int defaults;

    public ButtonContent(String text, boolean enabled, boolean active, Function0 action, int changed, int defaults) {
        this.text = text;
        this.enabled = enabled;
        this.active = active;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        Function0 action = this.action;
        int defaults = this.defaults;
        FindBarComponents.ChoiceButton(text, enabled, active, action, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
