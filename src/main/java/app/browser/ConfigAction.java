/*
 * Function2 that redraws StartPage.showSiteRow with the key, value and done callback captured at
 * construction.
 */
package app.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfigAction implements Function2 {
    public final String key;
    public final String value;
    public final Function0 onDone;

    /**
     * The flags argument is accepted but not kept.
     */
    public ConfigAction(String host, String s, Function0 callback0, int flags) {
        this.key = host;
        this.value = s;
        this.onDone = callback0;
    }

    @Override
    public final Object invoke(Object composer, Object i2) {
        Composer s = (Composer)(composer);
        // The changed flags are always the constant 1, whatever the caller passed; the second
        // invoke argument is unused.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        String value = this.value;
        Function0 onDone = this.onDone;
        StartPage.showSiteRow(key, value, onDone);
        return Unit.INSTANCE;
    }
}
