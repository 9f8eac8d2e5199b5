/*
 * Stands in for androidx.compose.material3.TextKt (Jetpack Compose material3): Text emits a Text
 * node with its string and merged style. The Java files call the R8 form whose mask follows the
 * real parameters: text 0, modifier 1, color 2, fontSize 3, letterSpacing 7, textAlign 9,
 * lineHeight 10, overflow 11, softWrap 12, maxLines 13, minLines 14, style 16 (set = defaulted).
 */
@file:JvmName("TextKt")
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

val LocalTextStyle = staticCompositionLocalOf { TextStyle.Default }

fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current
) {
    val merged = style.merge(TextStyle(color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign ?: TextAlign.Unspecified, lineHeight))
    LayoutNode.emit("Text", modifier, { n ->
        n.props["text"] = text
        n.props["style"] = merged
        n.props["overflow"] = overflow
        n.props["softWrap"] = softWrap
        n.props["maxLines"] = maxLines
        n.props["minLines"] = minLines
    })
}

/** Java: the R8 form of Text (see the file comment for the mask). */
fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textAlign: Any?, lineHeight: Long,
    overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer,
    changed: Int, changed1: Int, mask: Int
) {
    fun d(bit: Int) = mask and (1 shl bit) != 0
    Text(
        text,
        if (d(1) || modifier == null) Modifier else modifier,
        if (d(2)) Color.Unspecified else Color(color.toULong()),
        if (d(3)) TextUnit.Unspecified else TextUnit(fontSize),
        null, null,
        if (d(7)) TextUnit.Unspecified else TextUnit(letterSpacing),
        if (d(9) || textAlign !is Int) null else TextAlign(textAlign),
        if (d(10)) TextUnit.Unspecified else TextUnit(lineHeight),
        if (d(11)) TextOverflow.Clip else TextOverflow(overflow),
        if (d(12)) true else softWrap,
        if (d(13)) Int.MAX_VALUE else maxLines,
        if (d(14)) 1 else minLines,
        if (d(16) || style == null) LocalTextStyle.current else style
    )
}
