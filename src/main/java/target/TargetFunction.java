/*
 * Content type of a lazy list's rows, picked by kind; kind 9 gives every downloads-panel row the
 * same type, so rows reuse one another's layout.
 */
package target;

import kotlin.jvm.functions.Function1;

public final class TargetFunction implements Function1 {
    public final int kind;
    public final Object items;

    public TargetFunction(int kind, Object items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Object invoke(Object index) {
        return "download";
    }
}
