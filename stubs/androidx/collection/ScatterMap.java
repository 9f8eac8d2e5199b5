/*
 * Stands in for androidx.collection's ScatterMap as the library copy DispatchRunnable names it, here always empty.
 */
package androidx.collection;

public class ScatterMap {
    public Object[] keys = new Object[0];
    public long[] metadata = new long[0];

    public Object get(Object key) {
        return null;
    }
}
