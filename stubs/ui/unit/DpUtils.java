/*
 * Stands in for Compose's Dp equality (Dp.equals-impl0) as the library copy CornerSize names it:
 * two dp values are equal when their floats compare equal.
 */
package ui.unit;

public final class DpUtils {
    public static boolean isEqual(float a, float b) {
        return Float.compare(a, b) == 0;
    }
}
