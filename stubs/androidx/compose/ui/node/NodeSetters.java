/*
 * Stands in for the dialect holders of ComposeUiNode.Companion's factory and setters
 * (node.NodeSetters, node.NodeFactories, platform.NodeSetters, node.ComposeNodes), under each name
 * the project's Java files read. Each one only forwards to the ComposeUiNode.Companion member.
 */
package androidx.compose.ui.node;

import kotlin.jvm.functions.Function2;

public class NodeSetters {
    public static final Object companion = ComposeUiNode.Companion;
    public static final NodeFactory constructor = () -> ComposeUiNode.Companion.getConstructor().invoke();
    public static final NodeFactory factory = constructor;
    public static final NodeSetter setMeasurePolicy = (node, value) -> ((Function2) ComposeUiNode.Companion.getSetMeasurePolicy()).invoke(node, value);
    public static final NodeSetter setPolicy = setMeasurePolicy;
    public static final NodeSetter setLocalMap = (node, value) -> ((Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals()).invoke(node, value);
    public static final NodeSetter setLocals = setLocalMap;
    public static final NodeSetter setDensity = setLocalMap;
    public static final KeyHashSetter setKeyHash = (node, value) -> ((Function2) ComposeUiNode.Companion.getSetCompositeKeyHash()).invoke(node, value);
    public static final KeyHashSetter setCompositeKey = setKeyHash;
    public static final NodeSetter setModifier = (node, value) -> ((Function2) ComposeUiNode.Companion.getSetModifier()).invoke(node, value);
}
