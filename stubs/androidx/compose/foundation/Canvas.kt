/*
 * Stands in for androidx.compose.foundation.CanvasKt (Jetpack Compose foundation): a Canvas node
 * that keeps its draw block; nothing is drawn, so the block never runs.
 */
@file:JvmName("CanvasKt")
package androidx.compose.foundation

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.LayoutNode

fun Canvas(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
    LayoutNode.emit("Canvas", modifier, { it.props["onDraw"] = onDraw })
}

/** Java form Canvas(modifier, onDraw, composer, changed). */
fun Canvas(modifier: Modifier, onDraw: Function1<DrawScope, Unit>, composer: Composer, changed: Int) =
    Canvas(modifier) { onDraw.invoke(this) }
