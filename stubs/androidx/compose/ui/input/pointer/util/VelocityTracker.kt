/*
 * Stands in for androidx.compose.ui.input.pointer.util.VelocityTracker (Jetpack Compose UI): it
 * keeps the positions added to it; nothing here asks it for a velocity.
 */
package androidx.compose.ui.input.pointer.util

import androidx.compose.ui.geometry.Offset

class VelocityTracker {
    val positions = ArrayList<Pair<Long, Offset>>()
    var lastMoveEventTimeStamp = 0L

    fun addPosition(timeMillis: Long, position: Offset) {
        positions.add(timeMillis to position)
    }

    fun resetTracking() {
        positions.clear()
    }
}
