/*
 * Stands in for androidx.collection's ScatterMap file as the library copies name it: a, the shared
 * metadata group of an empty map.
 */
package j;

public final class Q_2 {
    public static final long[] a = {0x80808080808080FFL, -1L};
}
