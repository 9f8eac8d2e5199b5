/*
 * Stands in for Compose animation's VectorizedFiniteAnimationSpec as the library copy
 * VectorizedAnimationState names it: value (f), velocity (d) and end velocity (h) at a play time,
 * and the duration (g), all per AnimationVector.
 */
package androidx.compose.animation.core;

public interface VectorizedFiniteAnimationSpec {
    AnimationVector f(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    AnimationVector d(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    long g(AnimationVector initialValue, AnimationVector initialVelocity, AnimationVector targetValue);

    AnimationVector h(AnimationVector initialValue, AnimationVector initialVelocity, AnimationVector targetValue);
}
