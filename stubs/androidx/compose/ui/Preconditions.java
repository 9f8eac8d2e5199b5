/* Stands in for the dialect holder precondition.Preconditions (Compose's InlineClassHelper): fail throws IllegalArgumentException. */
package androidx.compose.ui;

public final class Preconditions {
    public static void fail(String message) { throw new IllegalArgumentException(message); }
}
