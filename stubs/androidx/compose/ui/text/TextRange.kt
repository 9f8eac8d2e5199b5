/*
 * Stands in for androidx.compose.ui.text TextRange and AnnotatedString (Jetpack Compose UI).
 */
@file:JvmName("TextRangeKt")
package androidx.compose.ui.text

@JvmInline
value class TextRange(val packedValue: Long) {
    val start: Int get() = (packedValue shr 32).toInt()
    val end: Int get() = packedValue.toInt()
    val collapsed: Boolean get() = start == end
    override fun toString() = "TextRange($start, $end)"

    companion object {
        val Zero = TextRange(0, 0)
    }
}

/**
 * A negative start or end is packed as it stands in this stub, unlike Compose UI, which rejects it
 * with IllegalArgumentException.
 */
fun TextRange(start: Int, end: Int): TextRange = TextRange((start.toLong() shl 32) or (end.toLong() and 0xffffffffL))

fun TextRange(index: Int): TextRange = TextRange(index, index)

class AnnotatedString(@JvmField val text: String) : CharSequence {
    override val length: Int get() = text.length
    override fun get(index: Int): Char = text[index]
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence = text.subSequence(startIndex, endIndex)
    override fun equals(other: Any?) = other is AnnotatedString && other.text == text
    override fun hashCode() = text.hashCode()
    override fun toString() = text
}
