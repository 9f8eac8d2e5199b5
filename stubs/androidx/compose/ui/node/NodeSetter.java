/* Stands in for the dialect type of a node property setter (node.NodeSetter): a Function2 (node, value). */
package androidx.compose.ui.node;

import kotlin.jvm.functions.Function2;

public interface NodeSetter extends Function2 {
}
