/*
 * Function2 that redraws StartPage.showOptionCard with the key, value, enabled state and change
 * callback captured at construction.
 */
package app.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PreferenceAction implements Function2 {
    public final String key;
    public final String value;
    public final boolean enabled;
    public final Function1 callback;

    /**
     * The flags argument is not stored.
     */
    public PreferenceAction(String key, String value, boolean enabled, Function1 callback1, int flags) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
        this.callback = callback1;
    }

    @Override
    public final Object invoke(Object composer, Object i2) {
        Composer s = (Composer)(composer);
        // A fixed 55 is passed through updateChangedFlags no matter what the caller gave; the
        // second invoke argument is unused.
        int i = RecomposeScopeImplKt.updateChangedFlags(55);
        Function1 callback = this.callback;
        StartPage.showOptionCard(key, value, enabled, callback);
        return Unit.INSTANCE;
    }
}
