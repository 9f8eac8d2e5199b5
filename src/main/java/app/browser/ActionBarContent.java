/*
 * A deferred call of BrowserComposables.TabCountButton with the stored kind and click callback.
 * The constructor's third argument is discarded, and the changed value is always computed from 1.
 */
package app.browser;

import M1.Function0;
import M1.Function2;
import app.core.BrowserComposables;
import z1.Unit;

public final class ActionBarContent implements Function2 {
    public final int kind;
    public final Function0 onClick;

    public ActionBarContent(int i, Function0 callback0, int i2) {
        this.kind = i;
        this.onClick = callback0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.q_2 composer = (H.q_2) obj;
        int changed = H.b_2.t(1);
        BrowserComposables.TabCountButton(this.kind, this.onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
