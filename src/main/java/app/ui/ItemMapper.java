/*
 * Content-type lambda for a lazy list over source (kind 8: the bookmark list): every row has the
 * same type, so it looks the index up, failing fast when out of range, and answers null.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemMapper implements Function1 {
    public final int kind;
    public final List source;

    public ItemMapper(int kind, Object source) {
        this.kind = kind;
        this.source = (List) source;
    }

    @Override
    public final Object invoke(Object index) {
        source.get(((Number) index).intValue());
        return null;
    }
}
