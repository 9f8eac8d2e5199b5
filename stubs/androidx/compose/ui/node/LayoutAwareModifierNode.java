/*
 * Stands in for Compose UI's LayoutAwareModifierNode as the library copy MeasuredNode names it:
 * told when its node is placed in a layout (markDirty, Compose's onPlaced).
 */
package androidx.compose.ui.node;

public interface LayoutAwareModifierNode {
    void markDirty(layout.LayoutInfo layout);
}
