/*
 * Supplies a value from a shared LazyBox, shaped by kind: 0 casts it to FontHolder, 1 wraps it as
 * a callback in a StateHolder, 2 calls it as a Callback0 and returns that result, and any other
 * kind casts it to Boolean.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import holders.StateHolder;
import holders.ValueHolder;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.State;

public final class LazyValueSupplier extends Lambda implements Function0 {
    public final int kind;
    public final State state;

    public LazyValueSupplier(State state, int kind) {
        super(0);
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Each call reads state.getValue() again; nothing is cached in this object.
        switch (kind) {
            case 0:
                return (FontHolder) state.getValue();
            case 1:
                return new StateHolder((Function1) state.getValue());
            case 2:
                return (ValueHolder) ((Function0) state.getValue()).invoke();
            default:
                return (Boolean) state.getValue();
        }
    }
}
