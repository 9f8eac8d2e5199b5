/*
 * Stands in for androidx.activity.compose.ComponentActivityKt (activity-compose, not served here):
 * setContent puts a ComposeView holding the content into the activity (or reuses the one there).
 */
@file:JvmName("ComponentActivityKt")
package androidx.activity.compose

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeView

fun ComponentActivity.setContent(parent: CompositionContext? = null, content: () -> Unit) {
    val existing = ComposeView.of(this)
    if (existing != null) {
        existing.setContent(content)
        return
    }
    val view = ComposeView(this)
    setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    view.setContent(content)
}
