/*
 * Stands in for the Compose foundation text helpers that the library copies in app.editor call:
 * PositionTracker (the offset mapping the caret goes through), measureDefaultSize (the packed size
 * of one line of default text; nothing is measured here, so it is empty) and the press handlers
 * of StateToggleCoroutine (the press and release sent to the field's interaction source; no
 * source listens here, so they send nothing).
 */
package app.editor

import androidx.compose.runtime.State

interface PositionTracker {
    fun track(offset: Int): Int
}

fun measureDefaultSize(style: Any?, density: Any?, resolver: Any?): Long = 0L

suspend fun pressStartedCoroutine(store: State<*>, position: Any) {}

suspend fun pressEndedCoroutine(store: State<*>, released: Boolean) {}
