/*
 * Stands in for Compose UI's ContentType(String) factory as the library copy AutofillHints names it
 * (R8 gave the same name to unrelated helpers elsewhere): a makes the hint for one name.
 */
package P1;

import androidx.compose.ui.autofill.ContentType;

public final class a_2 {
    public static ContentType a(String hint) {
        return new ContentType(hint);
    }
}
