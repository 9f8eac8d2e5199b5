/*
 * Stands in for the collector of Compose foundation's CoreTextField that the library copy
 * CloseSessionCoroutine names SessionCollector: each value tells whether the field may be written;
 * writable opens the handle's input session, not writable ends it.
 */
package app.collect

import app.content.ContentSource
import app.editor.EditorHandle
import app.editor.EditorSessions
import app.input.InputPrefs
import app.input.InputSink
import kotlinx.coroutines.flow.FlowCollector

class SessionCollector(
    val handle: EditorHandle,
    val prefs: InputPrefs,
    val source: ContentSource,
    val sink: InputSink,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value == true) handle.session = sink else EditorSessions.release(handle)
    }
}
