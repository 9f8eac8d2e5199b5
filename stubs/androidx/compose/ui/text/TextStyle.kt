/*
 * Stands in for androidx.compose.ui.text.TextStyle (Jetpack Compose UI): the style values a Text
 * keeps. Java makes it with the R8-shaped constructor and TextStyle.copy(style, ..., mask), whose
 * masks follow the real parameter positions (color 0, fontSize 1, fontWeight 2, fontFamily 5,
 * letterSpacing 7, textAlign 15, lineHeight 17; a set bit means "defaulted").
 */
package androidx.compose.ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

class TextStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val fontFamily: FontFamily? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val textAlign: TextAlign = TextAlign.Unspecified,
    val lineHeight: TextUnit = TextUnit.Unspecified
) {
    /** Java: the R8 form of the defaults constructor. */
    constructor(
        colorValue: Long, fontSizeValue: Long, weight: FontWeight?, family: FontFamily?, letterSpacingValue: Long,
        textAlignValue: Int, lineHeightValue: Long, mask: Int
    ) : this(
        if (mask and 1 == 0) Color(colorValue.toULong()) else Color.Unspecified,
        if (mask and 2 == 0) TextUnit(fontSizeValue) else TextUnit.Unspecified,
        if (mask and 4 == 0) weight else null,
        if (mask and 32 == 0) family else null,
        if (mask and 128 == 0) TextUnit(letterSpacingValue) else TextUnit.Unspecified,
        if (mask and 0x8000 == 0) TextAlign(textAlignValue) else TextAlign.Unspecified,
        if (mask and 0x20000 == 0) TextUnit(lineHeightValue) else TextUnit.Unspecified
    )

    fun copy(
        color: Color = this.color,
        fontSize: TextUnit = this.fontSize,
        fontWeight: FontWeight? = this.fontWeight,
        fontFamily: FontFamily? = this.fontFamily,
        letterSpacing: TextUnit = this.letterSpacing,
        textAlign: TextAlign = this.textAlign,
        lineHeight: TextUnit = this.lineHeight
    ): TextStyle = TextStyle(color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight)

    /** The values of [other] that are set win over this style's. */
    fun merge(other: TextStyle?): TextStyle {
        if (other == null) return this
        return TextStyle(
            if (other.color != Color.Unspecified) other.color else color,
            if (!other.fontSize.isUnspecified) other.fontSize else fontSize,
            other.fontWeight ?: fontWeight,
            other.fontFamily ?: fontFamily,
            if (!other.letterSpacing.isUnspecified) other.letterSpacing else letterSpacing,
            if (other.textAlign != TextAlign.Unspecified) other.textAlign else textAlign,
            if (!other.lineHeight.isUnspecified) other.lineHeight else lineHeight
        )
    }

    /** Java: the colour as the packed long. */
    fun colorValue(): Long = color.value.toLong()

    override fun equals(other: Any?) = other is TextStyle && other.color == color && other.fontSize == fontSize &&
        other.fontWeight == fontWeight && other.fontFamily == fontFamily && other.letterSpacing == letterSpacing &&
        other.textAlign == textAlign && other.lineHeight == lineHeight

    override fun hashCode() = color.hashCode() * 31 + fontSize.hashCode()

    override fun toString() = "TextStyle(color=$color, fontSize=$fontSize, fontWeight=$fontWeight, lineHeight=$lineHeight)"

    companion object {
        val Default = TextStyle()

        /** Java: copy$default in its R8 form (see the class comment for the mask). */
        @JvmStatic
        fun copy(
            style: TextStyle, colorValue: Long, fontSizeValue: Long, weight: FontWeight?, family: Any?,
            letterSpacingValue: Long, lineHeightValue: Long, other: Any?, mask: Int
        ): TextStyle = TextStyle(
            if (mask and 1 == 0) Color(colorValue.toULong()) else style.color,
            if (mask and 2 == 0) TextUnit(fontSizeValue) else style.fontSize,
            if (mask and 4 == 0) weight else style.fontWeight,
            if (mask and 32 == 0) family as FontFamily? else style.fontFamily,
            if (mask and 128 == 0) TextUnit(letterSpacingValue) else style.letterSpacing,
            style.textAlign,
            if (mask and 0x20000 == 0) TextUnit(lineHeightValue) else style.lineHeight
        )
    }
}
