/*
 * Stands in for Compose UI's ContentType(String) factory as the library copy AutofillHints names it
 * (R8 gave the same name to unrelated helpers elsewhere): a makes the hint for one name.
 */
package P1;

import autofill.AutofillHint;

public final class a_2 {
    public static AutofillHint a(String hint) {
        return new AutofillHint(hint);
    }
}
