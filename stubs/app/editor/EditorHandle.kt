/*
 * Stands in for the Compose foundation text-field state that the library copies
 * CaretPositionCoroutine and CloseSessionCoroutine name EditorHandle: its text engine (style,
 * density, font resolver). EditorSessions.release ends the handle's input session.
 */
package app.editor

class EditorHandle(val engine: Engine) {
    class Engine(val textStyle: Any?, val density: Any?, val fontResolver: Any?)

    // Set while an input session is open for this handle.
    var session: Any? = null
}

object EditorSessions {
    fun release(handle: EditorHandle) {
        handle.session = null
    }
}
