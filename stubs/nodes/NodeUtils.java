/*
 * Stands in for Compose UI's requireLayoutCoordinates as the library copy MeasuredNode names it:
 * the layout of a node, which must have been placed.
 */
package nodes;

import modifier.NodeBase;

public final class NodeUtils {
    public static NodeLayout layoutOf(NodeBase node) {
        if (node.layout == null) {
            throw new IllegalStateException("LayoutCoordinates is not set");
        }
        return node.layout;
    }
}
