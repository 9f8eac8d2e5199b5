/*
 * Stands in for androidx.compose.ui.relocation.BringIntoViewModifierNode (Jetpack Compose UI), as
 * the project's bring-into-view helper (a library copy nothing here starts) names it.
 */
package androidx.compose.ui.relocation

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DelegatableNode

interface BringIntoViewModifierNode : DelegatableNode {
    suspend fun bringIntoView(childCoordinates: LayoutCoordinates, boundsProvider: () -> Rect?)
}
