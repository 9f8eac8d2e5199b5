/*
 * Each event is dropped unread, so the loop exits only when the pointer-input coroutine is
 * cancelled.
 */
package app.browser

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

// Keeps awaiting pointer events in the main pass without ever returning.
suspend fun AwaitPointerEventScope.observeMain() {
    while (true) {
        awaitPointerEvent(PointerEventPass.Main)
    }
}
