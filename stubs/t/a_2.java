/* Stands in for R8's merged Compose precondition helper t.a_2 as the project's R5 files call it: a(message) throws IllegalArgumentException (InlineClassHelper.throwIllegalArgumentException). */
package t;

public final class a_2 {
    public static void a(String message) {
        throw new IllegalArgumentException(message);
    }
}
