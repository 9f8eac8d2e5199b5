/*
 * Stands in for the Compose helper that the library copies AutofillSession and
 * VectorizedAnimationState name H.r_2 (throwIllegalStateExceptionForNullCheck): f makes the
 * IllegalStateException that they throw for a value that was null.
 */
package H;

public final class r_2 {
    public static IllegalStateException f(String message) {
        return new IllegalStateException(message);
    }
}
