/*
 * Stands in for Compose UI's AutofillTree as the library copy VectorizedAnimationState names it: the
 * autofill nodes of a composition, kept only as a handle here.
 */
package androidx.compose.ui.autofill;

public class AutofillTree {
}
