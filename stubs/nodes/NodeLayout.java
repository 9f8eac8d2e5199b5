/*
 * Stands in for Compose UI's LayoutCoordinates as the library copies in app.coroutines2 name it:
 * the node it belongs to, and the bounds of another layout within this one (boundsOf).
 */
package nodes;

import geometry.Bounds;
import modifier.NodeBase;

public interface NodeLayout {
    NodeBase node();

    Bounds boundsOf(NodeLayout other, boolean clipBounds);
}
