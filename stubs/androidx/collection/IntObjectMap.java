/*
 * Stands in for androidx.collection's IntObjectMap as the library copy DispatchRunnable names it: an
 * open-addressing table (keys, values, metadata words of eight slot bytes), here always empty.
 */
package androidx.collection;

public class IntObjectMap {
    public int[] keys = new int[0];
    public Object[] values = new Object[0];
    public long[] metadata = new long[0];

    public Object get(int key) {
        return null;
    }

    public boolean contains(int key) {
        return false;
    }
}
