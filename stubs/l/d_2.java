/*
 * Stands in for Compose foundation's FlingCalculator as the library copy VectorizedAnimationState
 * names it: a gives the fling for an initial velocity.
 */
package l;

public interface d_2 {
    c_2 a(float velocity);
}
