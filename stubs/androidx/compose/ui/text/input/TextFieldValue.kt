/*
 * Stands in for androidx.compose.ui.text.input.TextFieldValue and ImeAction (Jetpack Compose UI):
 * a text field's text and selection. Java makes it with (selection, text, mask): mask bit 0 set =
 * text defaulted (""), bit 1 set = selection defaulted (TextRange.Zero).
 */
package androidx.compose.ui.text.input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange

class TextFieldValue(val text: String = "", val selection: TextRange = TextRange.Zero) {
    /** Java: the R8 form of the defaults constructor. */
    constructor(selectionValue: Long, textValue: String?, mask: Int) : this(
        if (mask and 1 == 0) textValue ?: "" else "",
        if (mask and 2 == 0) TextRange(selectionValue) else TextRange.Zero
    )

    @JvmField val annotatedString: AnnotatedString = AnnotatedString(text)

    fun copy(text: String = this.text, selection: TextRange = this.selection) = TextFieldValue(text, selection)

    override fun equals(other: Any?) = other is TextFieldValue && other.text == text && other.selection == selection
    override fun hashCode() = text.hashCode() * 31 + selection.hashCode()
    override fun toString() = "TextFieldValue(text='$text', selection=$selection)"
}

@JvmInline
value class ImeAction(val value: Int) {
    companion object {
        val Unspecified = ImeAction(-1)
        val Default = ImeAction(1)
        val None = ImeAction(0)
        val Go = ImeAction(2)
        val Search = ImeAction(3)
        val Send = ImeAction(4)
        val Previous = ImeAction(5)
        val Next = ImeAction(6)
        val Done = ImeAction(7)
    }
}
