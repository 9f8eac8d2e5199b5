/*
 * A deferred call of BrowserComposables.TabCountButton with the stored kind and click callback.
 * The constructor's third argument is discarded, and the changed value is always computed from 1.
 */
package app.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.core.BrowserComposables;
import kotlin.Unit;

public final class ActionBarContent implements Function2 {
    public final int kind;
    public final Function0 onClick;

    public ActionBarContent(int kind, Function0 callback0, int i2) {
        this.kind = kind;
        this.onClick = callback0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        BrowserComposables.TabCounter(this.kind, this.onClick);
        return Unit.INSTANCE;
    }
}
