/*
 * Stands in for Compose UI's ContentType as the library copy AutofillHints names it: the autofill
 * hint of a field, such as "password".
 */
package androidx.compose.ui.autofill;

public final class ContentType {
    public final String hint;

    public ContentType(String hint) {
        this.hint = hint;
    }
}
