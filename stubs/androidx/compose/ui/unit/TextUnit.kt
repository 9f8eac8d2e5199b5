/*
 * Stands in for androidx.compose.ui.unit.TextUnit (Jetpack Compose UI): a size in sp or em packed in
 * a long (type in the high half, float bits in the low half); 0 is unspecified.
 */
@file:JvmName("TextUnitKt")
package androidx.compose.ui.unit

@JvmInline
value class TextUnit(val packedValue: Long) {
    val isSp: Boolean get() = (packedValue ushr 32) == 1L
    val isEm: Boolean get() = (packedValue ushr 32) == 2L
    val isUnspecified: Boolean get() = packedValue == 0L
    val value: Float get() = java.lang.Float.intBitsToFloat(packedValue.toInt())
    override fun toString() = if (isSp) "$value.sp" else if (isEm) "$value.em" else "Unspecified"

    companion object {
        val Unspecified = TextUnit(0L)
    }
}

private fun pack(type: Long, v: Float): TextUnit =
    TextUnit((type shl 32) or (java.lang.Float.floatToRawIntBits(v).toLong() and 0xffffffffL))

val Int.sp: TextUnit get() = pack(1, this.toFloat())
val Double.sp: TextUnit get() = pack(1, this.toFloat())
val Float.sp: TextUnit get() = pack(1, this)
val Int.em: TextUnit get() = pack(2, this.toFloat())
val Double.em: TextUnit get() = pack(2, this.toFloat())
val Float.em: TextUnit get() = pack(2, this)
