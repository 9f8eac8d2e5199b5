/*
 * Stands in for androidx.compose.foundation.layout.PaddingKt (Jetpack Compose foundation): padding
 * kept as an element. Java forms take dp as floats; masks are the real $default masks.
 */
@file:JvmName("PaddingKt")
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

data class PaddingElement(val start: Float, val top: Float, val end: Float, val bottom: Float) : Modifier.Element

fun Modifier.padding(all: Dp): Modifier = this then PaddingElement(all.value, all.value, all.value, all.value)

fun Modifier.padding(horizontal: Dp = Dp(0f), vertical: Dp = Dp(0f)): Modifier =
    this then PaddingElement(horizontal.value, vertical.value, horizontal.value, vertical.value)

fun Modifier.padding(start: Dp = Dp(0f), top: Dp = Dp(0f), end: Dp = Dp(0f), bottom: Dp = Dp(0f)): Modifier =
    this then PaddingElement(start.value, top.value, end.value, bottom.value)

/** Java forms. */
fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))
fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(Dp(horizontal), Dp(vertical))
fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
    modifier.padding(Dp(if (mask and 1 != 0) 0f else horizontal), Dp(if (mask and 2 != 0) 0f else vertical))
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))

/** Java: the R8 form of padding(start, top, end, bottom)$default without end; mask bits 0 start, 1 top, 2 end, 3 bottom. */
fun padding(modifier: Modifier, start: Float, top: Float, bottom: Float, mask: Int): Modifier =
    modifier.padding(
        Dp(if (mask and 1 != 0) 0f else start), Dp(if (mask and 2 != 0) 0f else top),
        Dp(0f), Dp(if (mask and 8 != 0) 0f else bottom)
    )
