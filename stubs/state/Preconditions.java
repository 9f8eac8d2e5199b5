/*
 * Stands in for Compose's throwIllegalStateException helper as the library copy DispatchRunnable names it.
 */
package state;

public class Preconditions {
    public static IllegalStateException illegalState(String message) {
        return new IllegalStateException(message);
    }
}
