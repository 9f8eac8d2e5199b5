/*
 * Stands in for androidx.collection's MutableScatterMap as the library copies name it: g reads the
 * value of a key (null when absent), l stores one.
 */
package androidx.collection;

import java.util.HashMap;

public final class MutableScatterMap {
    private final HashMap<Object, Object> map = new HashMap<>();

    public Object g(Object key) {
        return this.map.get(key);
    }

    public void l(Object key, Object value) {
        this.map.put(key, value);
    }
}
