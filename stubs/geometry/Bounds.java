/*
 * Stands in for Compose UI's geometry Rect as the library copies in app.coroutines2 name it: left,
 * top, right and bottom, and translate, which moves it by a packed offset (x in the high 32 bits,
 * y in the low 32 bits).
 */
package geometry;

public final class Bounds {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Bounds translate(long offset) {
        float x = Float.intBitsToFloat((int) (offset >> 32));
        float y = Float.intBitsToFloat((int) offset);
        return new Bounds(left + x, top + y, right + x, bottom + y);
    }
}
