/*
 * A layout node that answers reveal requests by running DomainSyncCoroutine as a scoped task, and
 * that translates requested bounds into its own coordinates. markDirty only ever sets the dirty
 * flag, and computeLayoutHint needs that flag as well as attachment before it returns anything.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import app.ime.api.ActionHandler;
import app.scroll.LayoutRequest;

import kotlin.jvm.functions.Function0;

import geometry.Bounds;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import layout.LayoutInfo;

import modifier.NodeBase;

import nodes.NodeLayout;
import nodes.NodeUtils;
import androidx.compose.ui.node.LayoutAwareModifierNode;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScopeKt;

import ui.NodeAction;

public final class MeasuredNode extends NodeBase implements ActionHandler, LayoutAwareModifierNode {
    public LayoutRequest pendingLayout;
    public boolean dirty;

    public static final Bounds computeLayoutHint(MeasuredNode measuredNode, NodeLayout nodeLayout, Function0 valueSupplier) {
        // Null is returned unless this node is attached and dirty, the target layout's node is
        // attached, and the supplier yields non-null bounds.
        if (measuredNode.attached && measuredNode.dirty) {
            NodeLayout ownLayout = NodeUtils.layoutOf(measuredNode);
            if (!nodeLayout.node().attached) {
                nodeLayout = null;
            }
            if (nodeLayout != null) {
                Bounds bounds = (Bounds) valueSupplier.invoke();
                if (bounds != null) {
                    Bounds childBounds = ownLayout.boundsOf(nodeLayout, false);
                    // Offset packed into one long: x in the high 32 bits, y in the low 32 bits.
                    long left = Float.floatToRawIntBits(childBounds.left);
                    // The mask stops a negative top from sign-extending into the x half. For
                    // example, -1.0f has raw bits 0xBF800000, which without the mask would set all
                    // 32 high bits.
                    return bounds.translate(Float.floatToRawIntBits(childBounds.top) & 4294967295L | (left << 32));
                }
            }
        }
        return null;
    }

    @Override
    public final Object reveal(NodeLayout nodeLayout, Function0 valueSupplier, Continuation continuationFrame) {
        NodeAction nodeAction = new NodeAction(this, nodeLayout, valueSupplier, 4);
        Object result = CoroutineScopeKt.coroutineScope(new DomainSyncCoroutine(this, nodeLayout, valueSupplier, nodeAction, null), continuationFrame);
        // The suspended marker is passed through so the caller suspends; any other result is
        // reported as Success.VALUE.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    @Override
    public final void markDirty(LayoutInfo layoutInfo) {
        this.dirty = true;
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }
}
