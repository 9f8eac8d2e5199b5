package app.editor

import app.coroutines2.RevealRequester
import app.geometry.Rect
import app.input.FieldValue
import app.layout.charToByte

/**
 * Ermittelt das Cursor-Rechteck zur Auswahl in [config] und reicht es an [sink] weiter.
 */
internal suspend fun caretPositionCoroutine(
    sink: RevealRequester,
    config: FieldValue,
    handle: EditorHandle,
    layout: ChartMapper,
    tracker: PositionTracker,
) {
    val engine = handle.engine
    val mapper = layout.scale
    val bytePos = charToByte(config.selection)
    tracker.track(bytePos)
    val position =
        if (bytePos < mapper.input.text.content.length) {
            mapper.cursorRect(bytePos)
        } else if (bytePos != 0) {
            mapper.cursorRect(bytePos - 1)
        } else {
            // Kein Text: Rechteck der Breite 1, hoch wie die Standard-Textgroesse (untere 32 Bit des Ergebnisses).
            val size = measureDefaultSize(engine.textStyle, engine.density, engine.fontResolver)
            Rect(0f, 0f, 1f, (size and 0xffffffffL).toInt().toFloat())
        }
    sink.reveal(position)
}
