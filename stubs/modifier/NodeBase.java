/*
 * Stands in for Compose UI's Modifier.Node as the library copy MeasuredNode names it: whether the
 * node is attached, the layout it was placed in (set when it is placed), and whether it is
 * invalidated on its own when its modifier changes (isTransparent, true unless overridden).
 */
package modifier;

import nodes.NodeLayout;

public abstract class NodeBase {
    public boolean attached;
    public NodeLayout layout;

    public boolean isTransparent() {
        return true;
    }
}
