/*
 * Callback with no arguments that reports a fixed boolean to the holder's `onChange` callback.
 * Kind 0 sends `false`, and any other kind sends `true`.
 */
package app.browser;

import app.base.Success;
import app.functions.Callback0;

public final class FlagSetter implements Callback0 {
    public final int kind;
    /**
     * Only the holder's `onChange` is used, and it is read at call time, so changes to the holder
     * after construction take effect.
     */
    public final FlagHolder holder;

    public FlagSetter(FlagHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    holder.onChange.invoke(Boolean.FALSE);
                    return Success.INSTANCE;
                }
            default:
                {
                    holder.onChange.invoke(Boolean.TRUE);
                    return Success.INSTANCE;
                }
        }
    }
}
