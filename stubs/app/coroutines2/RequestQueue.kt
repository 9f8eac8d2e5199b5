/*
 * Stands in for Compose foundation's BringIntoViewRequesterImpl as the library copy
 * SuspendingContinuation names it: process asks each requester node in turn to reveal a rectangle.
 */
package app.coroutines2

import androidx.compose.ui.geometry.Rect

class RequestQueue {
    val requesters = ArrayList<RevealRequester>()

    suspend fun process(rect: Any?): Any? {
        if (rect is Rect) {
            for (requester in requesters.toList()) requester.reveal(rect)
        }
        return Unit
    }
}
