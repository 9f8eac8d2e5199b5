/*
 * Stands in for androidx.compose.foundation.BorderKt (Jetpack Compose foundation): the border
 * modifier keeps its width in dp, colour and shape.
 */
@file:JvmName("BorderKt")
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

data class BorderElement(val width: Float, val colorValue: Long, val shape: Shape) : Modifier.Element {
    val color: Color get() = Color(colorValue.toULong())
    override fun toString() = "border($width, $color)"
}

fun Modifier.border(width: Dp, color: Color, shape: Shape = RectangleShape): Modifier =
    this then BorderElement(width.value, color.value.toLong(), shape)

/** Java form border(modifier, widthDp, color, shape). */
fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
    modifier then BorderElement(width, color, shape)
