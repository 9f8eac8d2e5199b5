/*
 * Callback with no arguments that reports a fixed boolean to the holder's `onChange` callback.
 * Kind 0 sends `false`, and any other kind sends `true`.
 */
package app.browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagSetter implements Function0 {
    public final int kind;
    /**
     * Only the holder's `onChange` is used, and it is read at call time, so changes to the holder
     * after construction take effect.
     */
    public final PendingRequest holder;

    public FlagSetter(PendingRequest holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    holder.resultCallback.invoke(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    holder.resultCallback.invoke(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
        }
    }
}
