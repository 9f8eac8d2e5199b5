/*
 * Stands in for androidx.compose.ui.viewinterop.AndroidView_androidKt (Jetpack Compose UI): a node
 * that hosts an Android view made by [factory]. The view is added to the hosting ComposeView when
 * the node appears and removed when it leaves; [update] runs on every composition.
 */
@file:JvmName("AndroidView_androidKt")
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.LocalContext

fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) {
    val context = LocalContext.current
    LayoutNode.emit("AndroidView", modifier, { n ->
        @Suppress("UNCHECKED_CAST")
        var v = n.hostedView as T?
        if (v == null) {
            v = factory(context)
            n.hostedView = v
            val host = n.composition?.host
            if (host != null) {
                (v.parent as? ViewGroup)?.removeView(v)
                host.addView(v, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
        update(v)
    })
}

/** Java form AndroidView(factory, modifier, update, composer, changed, default); mask bit 1 = modifier defaulted, bit 2 = update defaulted. */
@Suppress("UNCHECKED_CAST")
fun AndroidView(factory: Function1<Context, View>, modifier: Modifier?, update: Function1<View, Unit>?, composer: Composer, changed: Int, default: Int) {
    AndroidView(
        factory,
        if (default and 2 != 0 || modifier == null) Modifier else modifier,
        if (default and 4 != 0 || update == null) ({ _: View -> }) else update
    )
}
