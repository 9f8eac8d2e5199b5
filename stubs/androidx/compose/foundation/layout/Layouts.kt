/*
 * Stands in for androidx.compose.foundation.layout.LayoutScopesKt (Jetpack Compose foundation): the layout scopes (RowScope, ColumnScope, BoxScope, FlowRowScope) and their weight/align elements,.
 * Nothing is measured.
 */
@file:JvmName("LayoutScopesKt")
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A weight in a Row or Column. */
class LayoutWeightElement(val weight: Float, val fill: Boolean) : Modifier.Element {
    override fun toString() = "weight($weight)"
}

/** An alignment of one child inside its parent. */
data class AlignElement(val alignment: Any) : Modifier.Element

@LayoutScopeMarker
interface RowScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = this then LayoutWeightElement(weight, fill)
    fun Modifier.align(alignment: Alignment.Vertical): Modifier = this then AlignElement(alignment)
}

@LayoutScopeMarker
interface ColumnScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = this then LayoutWeightElement(weight, fill)
    fun Modifier.align(alignment: Alignment.Horizontal): Modifier = this then AlignElement(alignment)
}

@LayoutScopeMarker
interface BoxScope {
    fun Modifier.align(alignment: Alignment): Modifier = this then AlignElement(alignment)
    fun Modifier.matchParentSize(): Modifier = this then FillElement("Both", 1f)
}

interface FlowRowScope : RowScope

@DslMarker
annotation class LayoutScopeMarker

@RequiresOptIn
annotation class ExperimentalLayoutApi

internal object RowScopeInstance : RowScope
internal object ColumnScopeInstance : ColumnScope
internal object BoxScopeInstance : BoxScope
internal object FlowRowScopeInstance : FlowRowScope

/** Java: RowScope.weight(1f) as the element. */
fun weight(weight: Float): Modifier = LayoutWeightElement(weight, true)

