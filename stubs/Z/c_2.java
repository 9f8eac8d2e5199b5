/*
 * Stands in for Compose UI's geometry Rect as the library copy ChartMapper names it: left (a_3),
 * top (b), right (c) and bottom (d); e is the empty rectangle at the origin.
 */
package Z;

public final class c_2 {
    public static final c_2 e = new c_2(0f, 0f, 0f, 0f);

    public final float a_3;
    public final float b;
    public final float c;
    public final float d;

    public c_2(float left, float top, float right, float bottom) {
        this.a_3 = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }
}
