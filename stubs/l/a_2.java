/*
 * Stands in for Compose foundation's AndroidFlingSpline.FlingResult as the library copy
 * VectorizedAnimationState names it: distance (a) and velocity (b) coefficients.
 */
package l;

public final class a_2 {
    public final float a;
    public final float b;

    public a_2(float a, float b) {
        this.a = a;
        this.b = b;
    }
}
