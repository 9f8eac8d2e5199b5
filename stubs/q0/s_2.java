/*
 * Stands in for Compose UI's LayoutCoordinates as the library copy ChartMapper names it: whether the
 * layout is attached (o), the bounds of another layout within this one (V), and a packed point of
 * another layout in this one's space (H).
 */
package q0;

public interface s_2 {
    boolean o();

    Z.c_2 V(s_2 other, boolean clipBounds);

    long H(s_2 other, long point);
}
