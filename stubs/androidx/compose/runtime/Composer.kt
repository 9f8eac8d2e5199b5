/*
 * Stands in for androidx.compose.runtime.Composer (Jetpack Compose runtime, not served here). One
 * composer per composition runs the composables for real: a tree of groups keeps the remembered
 * slots, restart scopes and emitted nodes; a scope that read a state runs again on the main looper
 * when that state changes. Java reads the inserting and compoundKeyHash fields directly.
 * Nothing is ever skipped: getSkipping() is false, so every body runs whenever its scope runs.
 */
package androidx.compose.runtime

import androidx.compose.ui.node.LayoutNode
import kotlin.coroutines.CoroutineContext

/** One group of the composition: its key, child groups, remembered slots and, for node groups, the node. */
class Group internal constructor(val key: Int, var parent: Group?) {
    val children = ArrayList<Group>()
    val slots = ArrayList<Any?>()
    var node: LayoutNode? = null
    var scope: RecomposeScope? = null
    var locals: CompositionLocalMap = CompositionLocalMap.Empty
    var keyHash = 0
    var isNew = true
    var disposed = false

    val depth: Int get() = if (parent == null) 0 else parent!!.depth + 1
}

open class Composer internal constructor(val composition: Composition) {
    private class Frame(val group: Group) {
        var childIdx = 0
        var slotIdx = 0
        var lastRead = -1
    }

    private val frames = ArrayList<Frame>()
    private val scopes = ArrayList<RecomposeScope>()
    private val pendingRemember = ArrayList<RememberObserver>()
    private val pendingForget = ArrayList<RememberObserver>()
    internal val pendingEffects = ArrayList<() -> Unit>()

    /** True while the current group is being created in this pass. */
    @JvmField var inserting: Boolean = false

    /** A hash of the keys from the root to the current group. */
    @JvmField var compoundKeyHash: Int = 0

    /** The parent context; its getEffectContext() is the effects' coroutine context. */
    @JvmField val parentContext: CompositionContext = object : CompositionContext() {
        override fun getEffectContext(): CoroutineContext = composition.effectContext
    }

    internal var locals: CompositionLocalMap = CompositionLocalMap.Empty

    fun getInserting(): Boolean = inserting
    fun getCompoundKeyHash(): Int = compoundKeyHash

    private val top: Frame get() = frames[frames.size - 1]

    // ---- groups ----

    private fun startGroup(key: Int): Group {
        val f = top
        val parent = f.group
        var g: Group? = null
        if (f.childIdx < parent.children.size && parent.children[f.childIdx].key == key) {
            g = parent.children[f.childIdx]
        } else {
            for (j in f.childIdx + 1 until parent.children.size) {
                if (parent.children[j].key == key) {
                    g = parent.children.removeAt(j)
                    parent.children.add(f.childIdx, g)
                    break
                }
            }
        }
        if (g == null) {
            g = Group(key, parent)
            parent.children.add(f.childIdx, g)
        }
        f.childIdx++
        g.locals = locals
        g.keyHash = Integer.rotateLeft(compoundKeyHash, 3) xor key
        frames.add(Frame(g))
        compoundKeyHash = g.keyHash
        inserting = g.isNew
        return g
    }

    private fun endGroupInternal() {
        val f = frames.removeAt(frames.size - 1)
        val g = f.group
        while (g.children.size > f.childIdx) dispose(g.children.removeAt(g.children.size - 1))
        while (g.slots.size > f.slotIdx) forget(g.slots.removeAt(g.slots.size - 1))
        g.isNew = false
        if (frames.isNotEmpty()) {
            compoundKeyHash = top.group.keyHash
            inserting = top.group.isNew
        }
    }

    internal fun dispose(g: Group) {
        g.disposed = true
        for (c in g.children) dispose(c)
        for (s in g.slots) forget(s)
        g.scope?.let { composition.removeScope(it) }
        g.node?.detach()
    }

    private fun forget(v: Any?) {
        if (v is RememberObserver) pendingForget.add(v)
    }

    fun startRestartGroup(key: Int): Composer {
        val g = startGroup(key)
        val s = g.scope ?: RecomposeScope(composition, g).also { g.scope = it }
        s.lastPass = composition.passNo
        scopes.add(s)
        return this
    }

    fun endRestartGroup(): RecomposeScope? {
        val s = scopes.removeAt(scopes.size - 1)
        endGroupInternal()
        return s
    }

    fun startReplaceGroup(key: Int) { startGroup(key) }
    fun endReplaceGroup() = endGroupInternal()
    fun startMovableGroup(key: Int, dataKey: Any?) { startGroup(key xor (dataKey?.hashCode() ?: 0)) }
    fun endMovableGroup() = endGroupInternal()


    // ---- nodes ----

    fun startReusableNode() { startGroup(125) }
    internal fun startNodeGroup(key: Int) { startGroup(key) }

    fun createNode(factory: Function0<*>) {
        val g = top.group
        val n = factory.invoke() as LayoutNode
        g.node = n
        n.attach(g, composition)
    }

    fun useNode() {
        val g = top.group
        if (g.node == null) createNode(LayoutNode.Constructor)
    }

    fun endNode() = endGroupInternal()

    /** The node of the innermost node group now open. */
    val currentNode: LayoutNode
        get() {
            for (i in frames.indices.reversed()) frames[i].group.node?.let { return it }
            throw IllegalStateException("no node")
        }

    @Suppress("UNCHECKED_CAST")
    fun <V, T> apply(value: V, block: Function2<T, V, Unit>) {
        block.invoke(currentNode as T, value)
    }

    // ---- slots ----

    fun rememberedValue(): Any? {
        val f = top
        val g = f.group
        if (f.slotIdx < g.slots.size) {
            f.lastRead = f.slotIdx
            return g.slots[f.slotIdx++]
        }
        f.lastRead = -1
        return Empty
    }

    fun updateRememberedValue(value: Any?) {
        val f = top
        val g = f.group
        if (f.lastRead >= 0) {
            val old = g.slots[f.lastRead]
            g.slots[f.lastRead] = value
            if (old !== value) {
                forget(old)
                if (value is RememberObserver) pendingRemember.add(value)
            }
        } else {
            g.slots.add(f.slotIdx, value)
            f.slotIdx++
            if (value is RememberObserver) pendingRemember.add(value)
        }
        f.lastRead = -1
    }

    fun changed(value: Any?): Boolean {
        val prev = rememberedValue()
        if (prev === Empty || prev != value) {
            updateRememberedValue(value)
            return true
        }
        return false
    }

    fun changedInstance(value: Any?): Boolean {
        val prev = rememberedValue()
        if (prev === Empty || prev !== value) {
            updateRememberedValue(value)
            return true
        }
        return false
    }

    fun changed(value: Boolean): Boolean = changed(value as Any?)
    fun changed(value: Int): Boolean = changed(value as Any?)
    fun changed(value: Long): Boolean = changed(value as Any?)
    fun changed(value: Float): Boolean = changed(value as Any?)
    fun changed(value: Double): Boolean = changed(value as Any?)
    fun changed(value: Char): Boolean = changed(value as Any?)
    fun changed(value: Byte): Boolean = changed(value as Any?)
    fun changed(value: Short): Boolean = changed(value as Any?)

    fun getSkipping(): Boolean = false
    fun shouldExecute(parametersChanged: Boolean, flags: Int): Boolean = true
    fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = true

    fun skipToGroupEnd() {
        val f = top
        f.childIdx = f.group.children.size
        f.slotIdx = f.group.slots.size
    }

    // ---- locals ----

    fun getCurrentCompositionLocalMap(): CompositionLocalMap = locals

    fun <T> consume(key: CompositionLocal<T>): T = locals.get(key)

    internal fun <T> withLocals(map: CompositionLocalMap, block: () -> T): T {
        val saved = locals
        locals = map
        try {
            return block()
        } finally {
            locals = saved
        }
    }

    fun getApplyCoroutineContext(): CoroutineContext = composition.effectContext

    // ---- state reads ----

    internal fun recordRead(state: StateObject) {
        if (scopes.isNotEmpty()) state.addObserver(scopes[scopes.size - 1])
    }

    internal val currentScope: RecomposeScope? get() = scopes.lastOrNull()

    // ---- passes ----

    /** Runs [body] with [parent] as the open group whose child at [childIdx] comes next. */
    internal fun runPass(parent: Group, childIdx: Int, scopeStack: List<RecomposeScope>, body: () -> Unit) {
        val prev = current.get()
        current.set(this)
        frames.clear()
        scopes.clear()
        scopes.addAll(scopeStack)
        val f = Frame(parent)
        f.childIdx = childIdx
        f.slotIdx = parent.slots.size
        frames.add(f)
        compoundKeyHash = parent.keyHash
        locals = parent.children.getOrNull(childIdx)?.locals ?: parent.locals
        inserting = parent.isNew
        try {
            body()
        } finally {
            frames.clear()
            scopes.clear()
            current.set(prev)
        }
        applyChanges()
    }

    private fun applyChanges() {
        val forget = ArrayList(pendingForget)
        pendingForget.clear()
        val remember = ArrayList(pendingRemember)
        pendingRemember.clear()
        for (o in forget.reversed()) o.onForgotten()
        for (o in remember) o.onRemembered()
        val effects = ArrayList(pendingEffects)
        pendingEffects.clear()
        for (e in effects) e()
    }

    companion object {
        /** The marker rememberedValue() answers for a slot that holds nothing yet. */
        @JvmField
        val Empty: Any = object {
            override fun toString() = "Empty"
        }

        @JvmStatic
        fun getEmpty(): Any = Empty

        internal val current = ThreadLocal<Composer?>()
    }
}

/** The composer of the composition now running on this thread. */
val currentComposer: Composer
    get() = Composer.current.get() ?: throw IllegalStateException("Not in a composition")

/** Marks a composable function; there is no compiler plugin, so it changes nothing. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.PROPERTY_GETTER)
annotation class Composable

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
annotation class ReadOnlyComposable

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY)
annotation class Stable

@Target(AnnotationTarget.CLASS)
annotation class Immutable

/** Something kept in a slot that hears when it enters and leaves the composition. */
interface RememberObserver {
    fun onRemembered()
    fun onForgotten()
    fun onAbandoned() {}
}

/** What endRestartGroup answers: the restart block of a scope can be set here. */
interface ScopeUpdateScope {
    fun updateScope(block: Function2<Composer, Int, Unit>)
}
