/*
 * Stands in for androidx.compose.ui.focus (Jetpack Compose UI): FocusRequester, FocusManager,
 * FocusState and the focusRequester/onFocusChanged modifiers. Focus moves between nodes of one
 * composition; a node's onFocusChanged callbacks hear each change (and the first, unfocused state
 * when the node appears).
 */
@file:JvmName("FocusRequesterModifierKt")
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode

interface FocusState {
    val isFocused: Boolean
    val hasFocus: Boolean
    val isCaptured: Boolean
}

class FocusStateImpl(override val isFocused: Boolean) : FocusState {
    override val hasFocus: Boolean get() = isFocused
    override val isCaptured: Boolean get() = false
    override fun toString() = if (isFocused) "Active" else "Inactive"
}

class FocusRequester {
    internal val nodes = LinkedHashSet<LayoutNode>()

    /** Gives focus to the node this requester is attached to. */
    fun requestFocus() {
        nodes.removeAll { !it.isAttached }
        val n = nodes.lastOrNull() ?: return
        n.composition?.focusOwner?.focus(n)
    }

}

interface FocusManager {
    fun clearFocus(force: Boolean)
    fun moveFocus(focusDirection: Int): Boolean

    /** The focus owner's form clearFocus(focusDirection, force, refreshFocusEvents). */
    fun clearFocus(focusDirection: Int, force: Boolean, refreshFocusEvents: Boolean): Boolean {
        clearFocus(force)
        return true
    }
}

/** The focus of one composition. */
class FocusOwnerImpl : FocusManager {
    var focused: LayoutNode? = null

    fun focus(node: LayoutNode) {
        val old = focused
        if (old === node) return
        focused = node
        old?.notifyFocus(false)
        node.notifyFocus(true)
    }

    override fun clearFocus(force: Boolean) {
        val old = focused ?: return
        focused = null
        old.notifyFocus(false)
    }

    override fun moveFocus(focusDirection: Int): Boolean = false
}

data class FocusRequesterElement(val focusRequester: FocusRequester) : Modifier.Element

data class FocusChangedElement(val onFocusChanged: (FocusState) -> Unit) : Modifier.Element

fun Modifier.focusRequester(focusRequester: FocusRequester): Modifier = this then FocusRequesterElement(focusRequester)

fun Modifier.onFocusChanged(onFocusChanged: (FocusState) -> Unit): Modifier = this then FocusChangedElement(onFocusChanged)
