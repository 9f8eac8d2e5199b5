/*
 * Stands in for androidx.compose.ui.node.LayoutNode (Jetpack Compose UI): one node of the composed
 * tree. It keeps its modifier chain, its layout kind, its text and handlers and a hosted Android
 * view; its children are the nodes emitted inside its group. Tests and the start command read the
 * tree here: find nodes by text or content description, click them, type into text fields, dump.
 */
package androidx.compose.ui.node

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ClickableElement
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Group
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusChangedElement
import androidx.compose.ui.focus.FocusRequesterElement
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.semantics.SemanticsElement

class LayoutNode : ComposeUiNode {
    internal var group: Group? = null
    var composition: Composition? = null
        internal set

    /** What the node is: Box, Row, Column, Text, TextField, Image, Canvas, AndroidView ... */
    var kind: String = "Layout"

    /** Kind-specific values: "text", "style", "value", "onValueChange", "onImeAction", "enabled" ... */
    val props = HashMap<String, Any?>()

    /** The Android view an AndroidView node hosts. */
    var hostedView: View? = null

    private var focusNotified = false

    override var modifier: Modifier = Modifier
        set(value) {
            field = value
            for (e in value.elements()) if (e is FocusRequesterElement) e.focusRequester.nodes.add(this)
            if (!focusNotified && composition != null) {
                focusNotified = true
                notifyFocus(false)
            }
        }

    override var measurePolicy: MeasurePolicy? = null
        set(value) {
            field = value
            if (value != null) kind = value.layoutKind
        }

    override var compositionLocalMap: CompositionLocalMap = CompositionLocalMap.Empty
    override var compositeKeyHash: Int = 0

    internal fun attach(group: Group, composition: Composition) {
        this.group = group
        this.composition = composition
    }

    internal fun detach() {
        val v = hostedView
        if (v != null) (v.parent as? ViewGroup)?.removeView(v)
        group = null
        if (composition?.focusOwner?.focused === this) composition?.focusOwner?.focused = null
    }

    val isAttached: Boolean get() = group != null && !group!!.disposed

    internal fun notifyFocus(focused: Boolean) {
        val state = FocusStateImpl(focused)
        for (e in modifier.elements()) if (e is FocusChangedElement) e.onFocusChanged(state)
    }

    // ---- tree ----

    /** The nodes emitted directly inside this node's group. */
    val children: List<LayoutNode>
        get() {
            val out = ArrayList<LayoutNode>()
            group?.let { collect(it, out) }
            return out
        }

    private fun collect(g: Group, out: MutableList<LayoutNode>) {
        for (c in g.children) {
            val n = c.node
            if (n != null) out.add(n) else collect(c, out)
        }
    }

    /** The place of this node among its parent's children. */
    val placeOrder: Int get() = parent?.children?.indexOf(this) ?: 0

    val parent: LayoutNode?
        get() {
            var g = group?.parent
            while (g != null) {
                g.node?.let { return it }
                g = g.parent
            }
            return null
        }

    /** This node and every node below it, in tree order, that match. */
    fun findAll(predicate: (LayoutNode) -> Boolean): List<LayoutNode> {
        val out = ArrayList<LayoutNode>()
        fun walk(n: LayoutNode) {
            if (predicate(n)) out.add(n)
            for (c in n.children) walk(c)
        }
        walk(this)
        return out
    }

    /** The first node whose text (or text field content) is [text], or null. */
    fun findByText(text: String): LayoutNode? = findAll { it.text == text || it.editableText == text }.firstOrNull()

    /** The first node whose text contains [text], or null. */
    fun findByTextContaining(text: String): LayoutNode? =
        findAll { it.text?.contains(text) == true || it.editableText?.contains(text) == true }.firstOrNull()

    /** The first node with content description [description], or null. */
    fun findByContentDescription(description: String): LayoutNode? =
        findAll { it.contentDescription == description }.firstOrNull()

    // ---- what a node shows ----

    val text: String? get() = props["text"] as String?

    val editableText: String?
        get() = when (val v = props["value"]) {
            null -> null
            is String -> v
            else -> v.toString()
        }

    val contentDescription: String?
        get() {
            props["contentDescription"]?.let { return it as String }
            for (e in modifier.elements()) if (e is SemanticsElement) e.properties["ContentDescription"]?.let { return it as String }
            return null
        }

    val clickable: ClickableElement?
        get() = modifier.elements().lastOrNull { it is ClickableElement } as ClickableElement?

    /** The clickable of this node or of its nearest clickable ancestor. */
    val clickTarget: ClickableElement?
        get() {
            var n: LayoutNode? = this
            while (n != null) {
                n.clickable?.let { return it }
                n = n.parent
            }
            return null
        }

    /** False when the node's click, or its text field, is disabled. */
    val isEnabled: Boolean
        get() {
            (props["enabled"] as Boolean?)?.let { return it }
            return clickTarget?.enabled ?: true
        }

    val clickLabel: String? get() = clickTarget?.onClickLabel

    /** Runs the click of this node or its nearest clickable ancestor; false when there is none or it is disabled. */
    fun performClick(): Boolean {
        val c = clickTarget ?: return false
        if (!c.enabled) return false
        c.onClick.invoke()
        return true
    }

    /** Replaces a text field's content as typing would, through its onValueChange. */
    @Suppress("UNCHECKED_CAST")
    fun performTextInput(text: String) {
        val change = props["onValueChange"] as (Any?) -> Any? ?: throw IllegalStateException("not a text field: $kind")
        val make = props["makeValue"] as ((String) -> Any?)?
        change(if (make != null) make(text) else text)
    }

    /** Runs a text field's keyboard action for its IME action. */
    fun performImeAction(): Boolean {
        val a = props["onImeAction"] as (() -> Boolean)? ?: return false
        return a()
    }

    // ---- printing ----

    fun describe(): String {
        val sb = StringBuilder(kind)
        text?.let { sb.append(" \"").append(it).append('"') }
        editableText?.let { sb.append(" value=\"").append(it).append('"') }
        contentDescription?.let { sb.append(" desc=\"").append(it).append('"') }
        clickable?.let { sb.append(" clickable").append(if (it.enabled) "" else "(disabled)"); it.onClickLabel?.let { l -> sb.append(" label=\"").append(l).append('"') } }
        if (props["enabled"] == false) sb.append(" disabled")
        hostedView?.let { sb.append(" view=").append(it.javaClass.simpleName) }
        return sb.toString()
    }

    /** The tree below this node, one node a line, indented by depth. */
    fun dump(): String {
        val sb = StringBuilder()
        fun walk(n: LayoutNode, depth: Int) {
            repeat(depth) { sb.append("  ") }
            sb.append(n.describe()).append('\n')
            for (c in n.children) walk(c, depth + 1)
        }
        walk(this, 0)
        return sb.toString()
    }

    override fun toString() = describe()

    companion object {
        @JvmField
        val Constructor: () -> LayoutNode = { LayoutNode() }

        /**
         * Emits a node of [kind] with [modifier] at the current place of the composition, lets
         * [setup] fill it and runs [content] inside it.
         */
        fun emit(kind: String, modifier: Modifier, setup: (LayoutNode) -> Unit = {}, content: (() -> Unit)? = null): LayoutNode {
            val c = currentComposer
            c.startNodeGroup(kind.hashCode())
            if (c.inserting) c.createNode(Constructor) else c.useNode()
            val n = c.currentNode
            n.kind = kind
            n.props.clear()
            n.modifier = modifier
            setup(n)
            content?.invoke()
            c.endNode()
            return n
        }
    }
}
