/*
 * Stands in for androidx.compose.foundation.layout.FlowLayoutKt (Jetpack Compose foundation): FlowRow emits a FlowRow node and runs its content inside it.
 * Nothing is measured.
 */
@file:JvmName("FlowLayoutKt")
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.NamedMeasurePolicy
import androidx.compose.ui.node.LayoutNode

@ExperimentalLayoutApi
fun FlowRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    maxItemsInEachRow: Int = Int.MAX_VALUE,
    content: FlowRowScope.() -> Unit
) {
    LayoutNode.emit("FlowRow", modifier, { it.measurePolicy = NamedMeasurePolicy("FlowRow", listOf(horizontalArrangement, verticalArrangement)) }) {
        FlowRowScopeInstance.content()
    }
}

