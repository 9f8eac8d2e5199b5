/*
 * Stands in for androidx.compose.ui.graphics.Color (Jetpack Compose UI): an sRGB colour packed like
 * the real one (ARGB in the high 32 bits, so Java sees a long), and the Java helpers ColorKt.Color,
 * ColorKt.TRANSPARENT and ColorKt.withAlpha.
 */
@file:JvmName("ColorKt")
package androidx.compose.ui.graphics

@JvmInline
value class Color(val value: ULong) {
    /** The colour as an Android ARGB int. */
    fun toArgb(): Int = (value shr 32).toInt()
    val alpha: Float get() = ((toArgb() ushr 24) and 0xff) / 255f
    val red: Float get() = ((toArgb() shr 16) and 0xff) / 255f
    val green: Float get() = ((toArgb() shr 8) and 0xff) / 255f
    val blue: Float get() = (toArgb() and 0xff) / 255f

    fun copy(alpha: Float = this.alpha, red: Float = this.red, green: Float = this.green, blue: Float = this.blue): Color =
        Color(red, green, blue, alpha)

    override fun toString() = if (this == Unspecified) "Color.Unspecified" else "Color(#%08X)".format(toArgb())

    companion object {
        val Black = Color(0xFF000000)
        val White = Color(0xFFFFFFFF)
        val Transparent = Color(0x00000000)
        val Unspecified = Color(16UL)
    }
}

fun Color(color: Long): Color = Color(((color and 0xffffffffL) shl 32).toULong())

fun Color(color: Int): Color = Color(color.toLong() and 0xffffffffL)

fun Color(red: Float, green: Float, blue: Float, alpha: Float = 1f): Color {
    fun b(f: Float) = (Math.round(f.coerceIn(0f, 1f) * 255f)).toLong()
    return Color((b(alpha) shl 24) or (b(red) shl 16) or (b(green) shl 8) or b(blue))
}

fun Color.toArgb(): Int = (value shr 32).toInt()

/** Java: the transparent colour as the long the Java files pass around. */
const val TRANSPARENT: Long = 0L

/** Java: color.copy(alpha = alpha) on a long colour. */
fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
