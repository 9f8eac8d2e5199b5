/*
 * Stands in for Compose foundation's BringIntoViewRequester as the library copy
 * CaretPositionCoroutine names it: asks the parents to scroll a rectangle into view.
 */
package app.coroutines2

import androidx.compose.ui.geometry.Rect

interface RevealRequester {
    suspend fun reveal(rect: Rect)
}
