/*
 * Stands in for androidx.compose.foundation.layout.SizeKt (Jetpack Compose foundation): size and
 * fill modifiers, kept as elements. Java forms take the dp as a float; the mask is the real
 * $default mask (bit set = argument defaulted).
 */
@file:JvmName("SizeKt")
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** A size constraint in dp; NaN means not constrained. */
data class SizeElement(
    val minWidth: Float = Float.NaN,
    val minHeight: Float = Float.NaN,
    val maxWidth: Float = Float.NaN,
    val maxHeight: Float = Float.NaN
) : Modifier.Element

/** Fills the available width, height or both by a fraction. */
data class FillElement(val direction: String, val fraction: Float) : Modifier.Element

/** fillMaxSize() (the Java files' shared FillElement). */
@JvmField
val FillWholeMaxSize = FillElement("Both", 1f)

fun Modifier.fillMaxWidth(fraction: Float = 1f): Modifier = this then FillElement("Width", fraction)
fun Modifier.fillMaxHeight(fraction: Float = 1f): Modifier = this then FillElement("Height", fraction)
fun Modifier.fillMaxSize(fraction: Float = 1f): Modifier = this then FillElement("Both", fraction)

fun Modifier.width(width: Dp): Modifier = this then SizeElement(width.value, Float.NaN, width.value, Float.NaN)
fun Modifier.height(height: Dp): Modifier = this then SizeElement(Float.NaN, height.value, Float.NaN, height.value)
fun Modifier.size(size: Dp): Modifier = this then SizeElement(size.value, size.value, size.value, size.value)
fun Modifier.size(width: Dp, height: Dp): Modifier = this then SizeElement(width.value, height.value, width.value, height.value)
fun Modifier.heightIn(min: Dp = Dp.Unspecified, max: Dp = Dp.Unspecified): Modifier =
    this then SizeElement(Float.NaN, min.value, Float.NaN, max.value)
fun Modifier.widthIn(min: Dp = Dp.Unspecified, max: Dp = Dp.Unspecified): Modifier =
    this then SizeElement(min.value, Float.NaN, max.value, Float.NaN)

/** Java forms. */
fun width(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))
fun height(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))
fun size(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))
fun size(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(Dp(width), Dp(height))
fun heightIn(modifier: Modifier, min: Float, max: Float): Modifier = modifier.heightIn(Dp(min), Dp(max))
fun heightIn(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier =
    modifier.heightIn(if (mask and 1 != 0) Dp.Unspecified else Dp(min), if (mask and 2 != 0) Dp.Unspecified else Dp(max))
fun widthIn(modifier: Modifier, min: Float, max: Float): Modifier = modifier.widthIn(Dp(min), Dp(max))
fun widthIn(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier =
    modifier.widthIn(if (mask and 1 != 0) Dp.Unspecified else Dp(min), if (mask and 2 != 0) Dp.Unspecified else Dp(max))
