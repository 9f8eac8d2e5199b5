/* Stands in for the dialect name NodeFactories (see NodeSetters). */
package androidx.compose.ui.node;

public final class NodeFactories extends NodeSetters {
}
