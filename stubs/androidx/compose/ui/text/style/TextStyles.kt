/*
 * Stands in for androidx.compose.ui.text.style TextAlign and TextOverflow (Jetpack Compose UI):
 * int values as in the real library (Java passes the int).
 */
package androidx.compose.ui.text.style

@JvmInline
value class TextAlign(val value: Int) {
    companion object {
        val Left = TextAlign(1)
        val Right = TextAlign(2)
        val Center = TextAlign(3)
        val Justify = TextAlign(4)
        val Start = TextAlign(5)
        val End = TextAlign(6)
        val Unspecified = TextAlign(Int.MIN_VALUE)
    }
}

@JvmInline
value class TextOverflow(val value: Int) {
    override fun toString() = when (value) { 1 -> "Clip"; 2 -> "Ellipsis"; 3 -> "Visible"; else -> "TextOverflow($value)" }

    companion object {
        val Clip = TextOverflow(1)
        val Ellipsis = TextOverflow(2)
        val Visible = TextOverflow(3)
    }
}
