/*
 * Stands in for androidx.collection's MutableIntObjectMap as the library copy DispatchRunnable names it.
 */
package androidx.collection;

public class MutableIntObjectMap extends IntObjectMap {
    public void clear() {
    }

    public void set(int key, Object value) {
    }
}
