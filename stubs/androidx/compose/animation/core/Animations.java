/*
 * Stands in for Compose animation's Animations as the library copy VectorizedAnimationState names
 * it: the float animation spec of each dimension.
 */
package androidx.compose.animation.core;

public interface Animations {
    FloatSpec get(int index);

    /*
     * Compose animation's FloatAnimationSpec as the library copy calls it: value (b) and velocity (c)
     * at a play time, duration (d) and end velocity (e).
     */
    interface FloatSpec {
        float b(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

        float c(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

        long d(float initialValue, float targetValue, float initialVelocity);

        float e(float initialValue, float targetValue, float initialVelocity);
    }
}
