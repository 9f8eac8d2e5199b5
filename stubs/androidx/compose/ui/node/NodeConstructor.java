/* Stands in for the dialect types of the node factory (node.NodeConstructor, node.NodeFactory, platform.NodeFactory): a Function0. */
package androidx.compose.ui.node;

import kotlin.jvm.functions.Function0;

public interface NodeConstructor extends Function0 {
}
