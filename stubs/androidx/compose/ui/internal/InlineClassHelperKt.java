/*
 * Stands in for androidx.compose.ui.internal.InlineClassHelperKt (Jetpack Compose UI), the precondition
 * helper: throwIllegalArgumentException throws IllegalArgumentException with the message.
 */
package androidx.compose.ui.internal;

public final class InlineClassHelperKt {
    public static void throwIllegalArgumentException(String message) {
        throw new IllegalArgumentException(message);
    }
}
