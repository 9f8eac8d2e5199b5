/*
 * Stands in for the Compose library holder that LazyValueSupplier (kind 1, a library copy) wraps a
 * one-argument callback in.
 */
package holders;

import kotlin.jvm.functions.Function1;

public class StateHolder {
    public final Function1 callback;

    public StateHolder(Function1 callback) {
        this.callback = callback;
    }
}
