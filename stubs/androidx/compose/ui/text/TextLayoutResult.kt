/*
 * Stands in for Compose UI's TextLayoutResult as the library copies ChartMapper and
 * CaretPositionCoroutine name it: the laid-out text (input), its paragraphs (b), the left (d) and
 * right (e) edge of a line, and the box of one character (cursorRect). Nothing is laid out here,
 * so the measuring parts are left to whoever holds a layout.
 */
package androidx.compose.ui.text

import androidx.compose.ui.geometry.Rect

abstract class TextLayoutResult(@JvmField val input: Input, @JvmField val b: Paragraphs) {
    abstract fun d(line: Int): Float

    abstract fun e(line: Int): Float

    abstract fun cursorRect(offset: Int): Rect

    /* The text that was laid out. */
    class Input(content: String) {
        @JvmField val text = Text(content)
    }

    /* The characters of the laid-out text. */
    class Text(@JvmField val content: String)

    /* Compose UI's MultiParagraph: the character offset at a packed point (g), the line at a height (e). */
    abstract class Paragraphs {
        abstract fun g(point: Long): Int

        abstract fun e(y: Float): Int
    }
}
