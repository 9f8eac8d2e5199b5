/*
 * Steps a shared counter about 30 times per second until it is told to stop and the counter has
 * wrapped.
 */
package app.browser

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/**
 * Does nothing when [runOnce] is set. Otherwise advances [count] by one modulo
 * [period] every 33 ms while [keepRunning] is set, and afterwards until the
 * counter has wrapped back to 0.
 */
suspend fun periodicTicker(runOnce: Boolean, keepRunning: Boolean, period: Int, count: MutableIntState) {
    if(runOnce) return
    while (keepRunning || count.intValue != 0) {
        delay(33L)
        // With period 30 and count 29, this wraps to 0, which ends the loop once keepRunning is
        // false; a period of 0 would throw.
        count.intValue = (count.intValue + 1) % period
    }
}
