/*
 * Stands in for androidx.compose.foundation.layout.RowKt (Jetpack Compose foundation): Row emits a Row node and runs its content inside it; rowMeasurePolicy names the layout for the Java files.
 * Nothing is measured.
 */
@file:JvmName("RowKt")
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.LayoutNode

fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: RowScope.() -> Unit
) {
    LayoutNode.emit("Row", modifier, { it.measurePolicy = RowMeasurePolicy(horizontalArrangement, verticalAlignment) }) {
        RowScopeInstance.content()
    }
}

/** The Row policy (Java: rowMeasurePolicy(arrangement, alignment, composer, changed)). */
fun rowMeasurePolicy(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical, composer: Composer, changed: Int): RowMeasurePolicy =
    RowMeasurePolicy(horizontalArrangement, verticalAlignment)

/** A Row's policy: its arrangement and alignment. */
data class RowMeasurePolicy(val horizontalArrangement: Arrangement.Horizontal, val verticalAlignment: Alignment.Vertical) : MeasurePolicy {
    override val layoutKind: String get() = "Row"
}

