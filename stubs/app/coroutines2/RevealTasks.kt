/*
 * Stand in for the two launch blocks of Compose foundation's BringIntoViewResponderNode as the
 * library copy DomainSyncCoroutine names them: RevealBoundsTask asks the node's responder
 * (pendingLayout) to reveal the requested bounds; RevealActionTask would ask the node's parent, but
 * the stand-in tree has no layout above a node, so it ends at once.
 */
package app.coroutines2

import kotlinx.coroutines.CoroutineScope
import nodes.NodeLayout
import ui.NodeAction
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class RevealBoundsTask(
    val node: MeasuredNode,
    val layout: NodeLayout,
    val bounds: () -> Any?,
    val completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { node.pendingLayout?.reveal(NodeAction(node, layout, bounds, 4)); Unit }
            .startCoroutineUninterceptedOrReturn(continuation)
}

class RevealActionTask(
    val node: MeasuredNode,
    val action: NodeAction,
    val completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = Unit
}
