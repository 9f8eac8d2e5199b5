/*
 * Supplies a value from a shared LazyBox, shaped by kind: 0 casts it to FontHolder, 1 wraps it as
 * a callback in a StateHolder, 2 calls it as a Callback0 and returns that result, and any other
 * kind casts it to Boolean.
 */
package app.tasks;

import functions.Callback0;
import functions.Callback1;

import holders.StateHolder;
import holders.ValueHolder;

import intrinsics.Lambda;

import state.LazyBox;

public final class LazyValueSupplier extends Lambda implements Callback0 {
    public final int kind;
    public final LazyBox state;

    public LazyValueSupplier(LazyBox state, int kind) {
        super(0);
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object provide() {
        // Each call reads state.getValue() again; nothing is cached in this object.
        switch (kind) {
            case 0:
                return (FontHolder) state.getValue();
            case 1:
                return new StateHolder((Callback1) state.getValue());
            case 2:
                return (ValueHolder) ((Callback0) state.getValue()).provide();
            default:
                return (Boolean) state.getValue();
        }
    }
}
