/*
 * Stands in for Compose foundation's FlingCalculator as the library copy VectorizedAnimationState
 * names it: a gives the fling for an initial velocity.
 */
package androidx.compose.foundation.gestures;

public interface FlingCalculator {
    FlingInfo a(float velocity);

    /** FlingCalculator.FlingInfo: initial velocity (a), distance (b) and duration in ms (c). */
    final class FlingInfo {
        public final float a;
        public final float b;
        public final long c;

        public FlingInfo(float a, float b, long c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}
