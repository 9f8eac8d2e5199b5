/*
 * Stands in for androidx.compose.foundation.layout.ColumnKt (Jetpack Compose foundation): Column emits a Column node and runs its content inside it; columnMeasurePolicy names the layout for the Java files.
 * Nothing is measured.
 */
@file:JvmName("ColumnKt")
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.layout.MeasurePolicy

fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: ColumnScope.() -> Unit
) {
    LayoutNode.emit("Column", modifier, { it.measurePolicy = ColumnMeasurePolicy(verticalArrangement, horizontalAlignment) }) {
        ColumnScopeInstance.content()
    }
}

/** The Column policy (Java: columnMeasurePolicy(arrangement, alignment, composer, changed)). */
fun columnMeasurePolicy(verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal, composer: Composer, changed: Int): ColumnMeasurePolicy =
    ColumnMeasurePolicy(verticalArrangement, horizontalAlignment)

/** A Column's policy: its arrangement and alignment. */
data class ColumnMeasurePolicy(val verticalArrangement: Arrangement.Vertical, val horizontalAlignment: Alignment.Horizontal) : MeasurePolicy {
    override val layoutKind: String get() = "Column"
}

