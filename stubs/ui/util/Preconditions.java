/*
 * Stands in for Compose's internal precondition helper (throwIllegalArgumentException) as the
 * library copy CornerShapes names it: fail throws IllegalArgumentException with the message.
 */
package ui.util;

public final class Preconditions {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
