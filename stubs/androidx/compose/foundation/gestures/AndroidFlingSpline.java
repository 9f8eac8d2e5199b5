/*
 * Stands in for Compose foundation's AndroidFlingSpline as the library copy
 * VectorizedAnimationState names it: a gives the distance and velocity coefficients of a fling at a
 * fraction of its duration, from the platform scroller's spline sampled at 100 points.
 */
package androidx.compose.foundation.gestures;

public final class AndroidFlingSpline {
    private static final int SAMPLES = 100;
    private static final float INFLEXION = 0.35f;
    private static final float START_TENSION = 0.5f;
    private static final float P1 = START_TENSION * INFLEXION;
    private static final float P2 = 1.0f - (1.0f - INFLEXION);
    private static final float[] POSITIONS = new float[SAMPLES + 1];

    static {
        float xMin = 0.0f;
        for (int i = 0; i < SAMPLES; i++) {
            float alpha = (float) i / SAMPLES;
            float xMax = 1.0f;
            float x;
            float coef;
            while (true) {
                x = xMin + (xMax - xMin) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                float tx = coef * ((1.0f - x) * P1 + x * P2) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5) break;
                if (tx > alpha) xMax = x; else xMin = x;
            }
            POSITIONS[i] = coef * ((1.0f - x) * START_TENSION + x) + x * x * x;
        }
        POSITIONS[SAMPLES] = 1.0f;
    }

    public static FlingResult a(float time) {
        int index = (int) (SAMPLES * time);
        float distance = 1.0f;
        float velocity = 0.0f;
        if (index < SAMPLES) {
            float tInf = (float) index / SAMPLES;
            float tSup = (float) (index + 1) / SAMPLES;
            velocity = (POSITIONS[index + 1] - POSITIONS[index]) / (tSup - tInf);
            distance = POSITIONS[index] + (time - tInf) * velocity;
        }
        return new FlingResult(distance, velocity);
    }

    /** AndroidFlingSpline.FlingResult: distance (a) and velocity (b) coefficients. */
    public static final class FlingResult {
        public final float a;
        public final float b;

        public FlingResult(float a, float b) {
            this.a = a;
            this.b = b;
        }
    }
}
