/*
 * Function0 that calls its Function1 with the opposite of the stored boolean, so a stored true
 * sends false; the stored value never changes, so every call sends the same result.
 */
package app.browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvertedCallback implements Function0 {
    public final Function1 callback;
    public final boolean value;

    public InvertedCallback(Function1 callback1, boolean value) {
        callback = callback1;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        boolean inverted = !value;
        Boolean newValue = inverted;
        callback.invoke(newValue);
        return Unit.INSTANCE;
    }
}
