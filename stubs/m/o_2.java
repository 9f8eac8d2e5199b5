/*
 * Stands in for Compose animation's AnimationVector as the library copies name it: a fixed number
 * of float dimensions. a reads one, e writes one, b is the size and c a new vector of that size.
 */
package m;

public abstract class o_2 {
    public abstract float a(int index);

    public abstract int b();

    public abstract o_2 c();

    public abstract void e(float value, int index);
}
