/*
 * Stands in for Compose foundation's BringIntoViewResponder as the library copy MeasuredNode names
 * it: scrolls so that the rectangle the block gives comes into view.
 */
package app.scroll

interface LayoutRequest {
    suspend fun reveal(bounds: () -> Any?)
}
