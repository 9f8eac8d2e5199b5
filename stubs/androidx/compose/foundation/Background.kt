/*
 * Stands in for androidx.compose.foundation.BackgroundKt (Jetpack Compose foundation): the
 * background modifier keeps its colour (a packed long) and shape.
 */
@file:JvmName("BackgroundKt")
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

data class BackgroundElement(val colorValue: Long, val shape: Shape) : Modifier.Element {
    val color: Color get() = Color(colorValue.toULong())
    override fun toString() = "background($color)"
}

fun Modifier.background(color: Color, shape: Shape = RectangleShape): Modifier =
    this then BackgroundElement(color.value.toLong(), shape)

/** Java forms. */
fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier then BackgroundElement(color, shape)

/** Java: the R8 form background(color, modifier) with the rectangle shape. */
fun background(color: Long, modifier: Modifier): Modifier = modifier then BackgroundElement(color, RectangleShape)
