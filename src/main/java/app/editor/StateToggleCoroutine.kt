package app.editor

import app.geometry.Position
import app.state.StateStore
import app.scroll.ScrollSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Startet in [scope] je eine Koroutine vor und nach dem Warten auf das Ergebnis von [state]. */
internal suspend fun stateToggleCoroutine(
    state: ScrollSource,
    value: Position,
    scope: CoroutineScope,
    store: StateStore,
) {
    scope.launch { pressStartedCoroutine(store, value) }
    val x = state.awaitRelease()
    scope.launch { pressEndedCoroutine(store, x) }
}
