/*
 * Stands in for Compose runtime's MutableVector as the library copy DispatchRunnable names it.
 */
package vector;

public class ObjectVector {
    public Object[] content = new Object[16];
    public int size;

    public void clear() {
        size = 0;
    }
}
