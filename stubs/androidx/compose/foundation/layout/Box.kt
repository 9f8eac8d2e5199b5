/*
 * Stands in for androidx.compose.foundation.layout.BoxKt (Jetpack Compose foundation): Box emits a Box node and runs its content inside it; the Java files build its measure policy with maybeCachedBoxMeasurePolicy.
 * Nothing is measured.
 */
@file:JvmName("BoxKt")
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.NamedMeasurePolicy
import androidx.compose.ui.node.LayoutNode

fun Box(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: BoxScope.() -> Unit
) {
    LayoutNode.emit("Box", modifier, { it.measurePolicy = maybeCachedBoxMeasurePolicy(contentAlignment, propagateMinConstraints) }) {
        BoxScopeInstance.content()
    }
}

fun Box(modifier: Modifier) {
    LayoutNode.emit("Box", modifier, { it.measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false) })
}

/** Java form of the content-less Box. */
fun Box(modifier: Modifier, composer: Composer, changed: Int) = Box(modifier)

/** The Box policy (Java: BoxKt-style maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)). */
fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
    NamedMeasurePolicy("Box", listOf(alignment, propagateMinConstraints))

