/*
 * Stands in for androidx.compose.ui.node DelegatableNode, NodeKind, Nodes, nearestAncestor and
 * requireLayoutCoordinates (Jetpack Compose UI), as the project's bring-into-view helper (a library
 * copy that nothing here starts) names them. There is no modifier node chain here, so no ancestor is found.
 */
@file:JvmName("DelegatableNodeKt")
package androidx.compose.ui.node

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.relocation.BringIntoViewModifierNode
import androidx.compose.ui.unit.IntSize

interface DelegatableNode {
    val node: Modifier.Node
}

class NodeKind<T>(val mask: Int)

object Nodes {
    val BringIntoView = NodeKind<BringIntoViewModifierNode>(1 shl 19)
}

fun <T> DelegatableNode.nearestAncestor(type: NodeKind<T>): T? = null

fun DelegatableNode.requireLayoutCoordinates(): LayoutCoordinates = object : LayoutCoordinates {
    override val size: IntSize get() = IntSize.Zero
}
