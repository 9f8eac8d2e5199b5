/*
 * Stands in for Compose UI's AutofillManager base class as the library copy AutofillSession names
 * it; the copy calls none of its members.
 */
package androidx.compose.ui.autofill;

public abstract class AutofillManager {
}
