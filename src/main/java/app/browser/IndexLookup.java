/*
 * Key provider for lazy lists that takes an index into `source`. Both kinds do the same thing.
 */
package app.browser;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IndexLookup extends Lambda implements Function1 {
    public final int kind;
    public final List source;

    public IndexLookup(int kind, List source) {
        super(1);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    int intValue = ((Number) o).intValue();
                    source.get(intValue);
                    // The `get` call fails fast on an out-of-range index. The element is dropped
                    // and `null` is returned, so the list falls back to whatever it uses when a
                    // key is null.
                    return null;
                }
            default:
                {
                    int intValue = ((Number) o).intValue();
                    source.get(intValue);
                    return null;
                }
        }
    }
}
