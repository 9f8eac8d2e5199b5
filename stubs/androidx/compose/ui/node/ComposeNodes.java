/* Stands in for the dialect name ComposeNodes (see NodeSetters). */
package androidx.compose.ui.node;

public final class ComposeNodes extends NodeSetters {
}
