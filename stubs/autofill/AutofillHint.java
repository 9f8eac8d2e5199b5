/*
 * Stands in for Compose UI's ContentType as the library copy AutofillHints names it: the autofill
 * hint of a field, such as "password".
 */
package autofill;

public final class AutofillHint {
    public final String hint;

    public AutofillHint(String hint) {
        this.hint = hint;
    }
}
