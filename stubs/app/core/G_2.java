/*
 * Stands in for the fling constants of Compose foundation's spline decay as R8 named them, used only by
 * the orphan AppHelpersKt.absorbEdgeVelocity: a is the platform scroll friction, b the deceleration
 * rate ln(0.78) / ln(0.9), c is b - 1.
 */
package app.core;

public final class G_2 {
    public static final float a = 0.015f;
    public static final float b = (float) (Math.log(0.78) / Math.log(0.9));
    public static final float c = b - 1.0f;
}
