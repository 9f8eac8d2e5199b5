/*
 * Stands in for androidx.compose.ui.platform.ComposeView (Jetpack Compose UI): the Android view that
 * hosts a composition. It draws nothing itself; views of AndroidView nodes are added to it, so they
 * really sit in the activity's view tree. getRoot() gives the composed node tree.
 */
package androidx.compose.ui.platform

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.node.LayoutNode

class ComposeView(context: Context) : FrameLayout(context) {
    private val rootNode = LayoutNode().also { it.kind = "Root" }
    val keyboardController = SoftwareKeyboardControllerImpl()
    private var composition: Composition? = null

    /** The composition, made on first use. */
    fun getComposition(): Composition {
        composition?.let { return it }
        val view = this
        var c: Composition? = null
        val focus = object : FocusManager {
            override fun clearFocus(force: Boolean) = c!!.focusOwner.clearFocus(force)
            override fun moveFocus(focusDirection: Int) = false
        }
        val locals = CompositionLocalMap.Empty + arrayOf(
            LocalContext provides context,
            LocalFocusManager provides focus,
            LocalSoftwareKeyboardController provides keyboardController
        )
        c = Composition(this, rootNode, locals)
        composition = c
        return c
    }

    /** Sets the content: a Kotlin @Composable () -> Unit (Function0) or a Java Function2(Composer, Integer). */
    fun setContent(content: Function0<Unit>) = getComposition().setContent(content)

    fun setContent(content: Function2<*, *, *>) = getComposition().setContent(content)

    /** A composable lambda is both; this overload keeps Java calls unambiguous. */
    fun setContent(content: androidx.compose.runtime.internal.ComposableLambda) = getComposition().setContent(content)

    /** The root of the composed node tree. */
    fun getRoot(): LayoutNode = rootNode

    /** Runs the recompositions that are waiting now. */
    fun runPending() = composition?.recomposePending()

    companion object {
        /** The ComposeView that setContent put into [activity], or null. */
        @JvmStatic
        fun of(activity: Activity): ComposeView? {
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
            for (i in 0 until content.childCount) (content.getChildAt(i) as? ComposeView)?.let { return it }
            return null
        }
    }
}
