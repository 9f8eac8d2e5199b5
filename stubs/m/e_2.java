/*
 * Stands in for the Compose animation calls of the library copies FadeInCoroutine and
 * FadeOutCoroutine: i makes the animation spec (kept as its two arguments), c animates the
 * Animatable they hold to a target. No frames run here, so there is nothing to animate and c
 * returns at once.
 */
package m;

import kotlin.Unit;

public final class e_2 {
    public static Object i(int kind, float value) {
        return new float[]{kind, value};
    }

    public static Object c(Object animatable, float target, Object spec, Object block) {
        return Unit.INSTANCE;
    }
}
