/*
 * Lets callers suspend one after another in await, each holding the waiters slot until it is
 * resumed; while open is true, await returns at once.
 */
package app.coroutines

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SuspendGate : T.n_2 {
    var open = false
    var waiters: CancellableContinuation<Unit>? = null

    // Takes the place of the current waiter and releases it once this caller is resumed.
    suspend fun await() {
        if (open) return

        // Read before suspending, because the block below overwrites waiters with this caller's
        // continuation.
        val current = waiters

        suspendCancellableCoroutine<Unit> { cont ->
            waiters = cont
        }

        current?.resume(Unit)
    }
}
