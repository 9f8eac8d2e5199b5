/*
 * Stands in for Compose runtime's MutableVector as the library copy DispatchRunnable names it.
 */
package androidx.compose.runtime.collection;

public class MutableVector {
    public Object[] content = new Object[16];
    public int size;

    public void clear() {
        size = 0;
    }
}
