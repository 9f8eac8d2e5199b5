/* Stands in for the dialect type node.NodeFactory / platform.NodeFactory (see NodeConstructor). */
package androidx.compose.ui.node;

public interface NodeFactory extends NodeConstructor {
}
