/*
 * Stands in for Compose animation's VectorizedFiniteAnimationSpec as the library copy
 * VectorizedAnimationState names it: value (f), velocity (d) and end velocity (h) at a play time,
 * and the duration (g), all per AnimationVector.
 */
package m;

public interface N_2 {
    o_2 f(long playTimeNanos, o_2 initialValue, o_2 targetValue, o_2 initialVelocity);

    o_2 d(long playTimeNanos, o_2 initialValue, o_2 targetValue, o_2 initialVelocity);

    long g(o_2 initialValue, o_2 initialVelocity, o_2 targetValue);

    o_2 h(o_2 initialValue, o_2 initialVelocity, o_2 targetValue);
}
