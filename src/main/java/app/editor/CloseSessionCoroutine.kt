package app.editor

import kotlinx.coroutines.flow.flow
import app.state.ValueEmitter
import app.state.StateStore
import app.input.InputSink
import app.input.InputPrefs
import app.content.ContentSource
import app.tasks.LazyValueSupplier
import app.collect.SessionCollector

/** Sammelt die aus [store] gelieferten Werte mit dem Sitzungs-Collector; [handle] wird danach in jedem Fall freigegeben. */
internal suspend fun closeSessionCoroutine(
    handle: EditorHandle,
    store: StateStore,
    prefs: InputPrefs,
    source: ContentSource,
    sink: InputSink,
) {
    try {
        flow(ValueEmitter(LazyValueSupplier(store, 3), null)).collect(SessionCollector(handle, prefs, source, sink, 2))
    } finally {
        EditorSessions.release(handle)
    }
}
