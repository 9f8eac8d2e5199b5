/*
 * Stands in for the rectangle block of Compose foundation's BringIntoViewResponderNode as the
 * library copy MeasuredNode names it (kind 4): the requested bounds in the node's own coordinates,
 * through MeasuredNode.computeLayoutHint.
 */
package ui;

import app.coroutines2.MeasuredNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nodes.NodeLayout;

public final class NodeAction extends Lambda implements Function0 {
    public final MeasuredNode node;
    public final NodeLayout layout;
    public final Function0 bounds;
    public final int kind;

    public NodeAction(MeasuredNode node, NodeLayout layout, Function0 bounds, int kind) {
        super(0);
        this.node = node;
        this.layout = layout;
        this.bounds = bounds;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return MeasuredNode.computeLayoutHint(node, layout, bounds);
    }
}
