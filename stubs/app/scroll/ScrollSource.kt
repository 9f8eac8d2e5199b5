/*
 * Stands in for Compose foundation's PressGestureScope as the library copy StateToggleCoroutine
 * names it: awaitRelease suspends until the press ends and tells whether it was released (true) or
 * cancelled. No pointer events arrive here.
 */
package app.scroll

interface ScrollSource {
    suspend fun awaitRelease(): Boolean
}
