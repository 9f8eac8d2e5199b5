/*
 * Function2 that redraws StartPage.showInfoCard with the host, scheme and done callback captured
 * at construction.
 */
package app.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClearDataAction implements Function2 {
    public final String host;
    public final String scheme;
    public final Function0 onDone;
    public final int flags;

    public ClearDataAction(String host, String host2, Function0 callback0, int flags) {
        this.host = host;
        // The scheme field holds the constructor's second argument, named host2.
        this.scheme = host2;
        this.onDone = callback0;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object i2) {
        Composer composer2 = (Composer)(composer);
        // Bit 0 of the saved flags is set before updateChangedFlags; the second invoke argument is
        // never read.
        int i = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        String host = this.host;
        String scheme = this.scheme;
        Function0 onDone = this.onDone;
        StartPage.showInfoCard(host, scheme, onDone);
        return Unit.INSTANCE;
    }
}
