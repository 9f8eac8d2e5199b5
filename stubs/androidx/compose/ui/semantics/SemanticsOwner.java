/*
 * Stands in for Compose UI's SemanticsOwner as the library copy AutofillSession names it: the
 * semantics tree of a composition, kept only as a handle here.
 */
package androidx.compose.ui.semantics;

public class SemanticsOwner {
}
