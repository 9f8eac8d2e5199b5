/*
 * Stands in for androidx.compose.ui.layout.LayoutCoordinates (Jetpack Compose UI): the size of a
 * placed layout (nothing is placed here).
 */
package androidx.compose.ui.layout

import androidx.compose.ui.unit.IntSize

interface LayoutCoordinates {
    val size: IntSize
}
