/*
 * Stands in for androidx.compose.ui.internal.InlineClassHelperKt (Jetpack Compose UI), the precondition
 * helpers: each throws the exception it names with the message (the IllegalStateException ones are
 * typed to return it, so that Java callers can write throw before the call).
 */
package androidx.compose.ui.internal;

public final class InlineClassHelperKt {
    public static void throwIllegalArgumentException(String message) {
        throw new IllegalArgumentException(message);
    }

    public static IllegalStateException throwIllegalStateException(String message) {
        throw new IllegalStateException(message);
    }

    public static IllegalStateException throwIllegalStateExceptionForNullCheck(String message) {
        throw new IllegalStateException(message);
    }
}
