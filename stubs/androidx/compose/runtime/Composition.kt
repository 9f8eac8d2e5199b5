/*
 * Stands in for androidx.compose.runtime.Composition and the Recomposer (Jetpack Compose runtime).
 * A composition owns the root group, the composer and the root node; it runs the content once when
 * set and then, on the main looper, runs again each restart scope that a changed state invalidated
 * (outermost first; a scope run as part of an outer one is not run twice).
 */
package androidx.compose.runtime

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.runtime.internal.Lambdas
import androidx.compose.ui.node.LayoutNode
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** The parent a composition may be given; none is ever needed here. */
abstract class CompositionContext {
    /** The coroutine context effects run in. */
    open fun getEffectContext(): CoroutineContext = kotlin.coroutines.EmptyCoroutineContext
}

class Composition(
    /** The view that hosts AndroidView children; null when nothing is hosted. */
    val host: ViewGroup?,
    val rootNode: LayoutNode,
    baseLocals: CompositionLocalMap
) {
    val root = Group(0, null)
    val focusOwner = androidx.compose.ui.focus.FocusOwnerImpl()
    val composer = Composer(this)
    val handler = Handler(Looper.getMainLooper())
    val effectContext: CoroutineContext = handler.asCoroutineDispatcher("compose-effects")
    private val invalid = LinkedHashSet<RecomposeScope>()
    private var scheduled = false
    private var content: Any? = null
    internal var passNo = 0
    var disposed = false
        private set

    init {
        root.locals = baseLocals
        root.isNew = false
        rootNode.attach(root, this)
        root.node = rootNode
    }

    /** Sets the content (a Function0, or a Java Function2(Composer, Integer)) and composes it now. */
    fun setContent(content: Any) {
        this.content = content
        passNo++
        composer.runPass(root, 0, emptyList()) { rootBody(composer) }
    }

    private fun rootBody(c: Composer) {
        c.startRestartGroup(ROOT_KEY)
        val body = content
        @Suppress("UNCHECKED_CAST")
        if (Lambdas.is2(body)) Lambdas.invoke2(body, c, 0) else Lambdas.invoke0(body)
        c.endRestartGroup()?.updateScope { cc, _ -> rootBody(cc) }
    }

    internal fun invalidate(scope: RecomposeScope) {
        synchronized(invalid) {
            if (disposed) return
            invalid.add(scope)
            if (scheduled) return
            scheduled = true
        }
        handler.post { recomposePending() }
    }

    internal fun removeScope(scope: RecomposeScope) {
        synchronized(invalid) { invalid.remove(scope) }
    }

    /** Runs every invalidated scope now (tests may call it instead of idling the looper). */
    fun recomposePending() {
        var rounds = 0
        while (rounds++ < 100) {
            val list: List<RecomposeScope>
            synchronized(invalid) {
                scheduled = false
                if (invalid.isEmpty() || disposed) return
                list = invalid.sortedBy { it.group.depth }
                invalid.clear()
            }
            passNo++
            for (s in list) {
                if (s.group.disposed || s.lastPass == passNo) continue
                recompose(s)
            }
        }
    }

    private fun recompose(start: RecomposeScope) {
        var g: Group? = start.group
        // A scope without a restart block is run through the nearest enclosing one that has one.
        while (g != null && (g.scope?.restartBlock == null || g.disposed)) g = g.parent
        if (g == null || g.parent == null) return
        val s = g.scope!!
        if (s.lastPass == passNo) return
        val parent = g.parent!!
        val idx = parent.children.indexOf(g)
        if (idx < 0) return
        val block = s.restartBlock
        composer.runPass(parent, idx, emptyList()) {
            Lambdas.invoke2(block, composer, 1)
        }
    }

    internal fun dispose() {
        synchronized(invalid) {
            disposed = true
            invalid.clear()
        }
        for (c in root.children) composer.dispose(c)
        root.children.clear()
    }

    companion object {
        const val ROOT_KEY = 100
    }
}

/**
 * A restart scope: the group of a restartable composable and the block that runs it again. The
 * project's Java files write the block straight into the field (scope.block = ...).
 */
class RecomposeScope internal constructor(val composition: Composition, internal val group: Group) : ScopeUpdateScope {
    /** A Function2 (Composer, Integer) that calls the composable again. */
    @JvmField var block: Any? = null

    internal val restartBlock: Any? get() = block
    internal var lastPass = -1

    override fun updateScope(block: Function2<Composer, Int, Unit>) {
        this.block = block
    }

    /** Asks for this scope to run again on the main looper. */
    fun invalidate() = composition.invalidate(this)
}

object RecomposeScopeImplKt {
    /** Turns the caller's changed flags into the ones a restart passes on; kept as they are here. */
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = flags
}
