/*
 * Stands in for Compose foundation's FlingCalculator.FlingInfo as the library copy
 * VectorizedAnimationState names it: initial velocity (a), distance (b) and duration in ms (c).
 */
package l;

public final class c_2 {
    public final float a;
    public final float b;
    public final long c;

    public c_2(float a, float b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
