/*
 * Stands in for androidx.compose.foundation.shape RoundedCornerShape and CornerSize (Jetpack
 * Compose foundation): a shape that keeps its four corner sizes. Java: RoundedCornerShapeKt
 * .RoundedCornerShape(float dp), or the constructor with four CornerSize values.
 */
@file:JvmName("RoundedCornerShapeKt")
package androidx.compose.foundation.shape

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** One corner's size; Java passes the shape size as the packed long of a Size. */
interface CornerSize {
    fun toPx(shapeSize: Long, density: Density): Float
}

private data class DpCornerSize(val dp: Float) : CornerSize {
    override fun toPx(shapeSize: Long, density: Density): Float = density.toPx(dp)
    override fun toString() = "$dp.dp"
}

fun CornerSize(size: Dp): CornerSize = DpCornerSize(size.value)

class RoundedCornerShape(val topStart: CornerSize, val topEnd: CornerSize, val bottomEnd: CornerSize, val bottomStart: CornerSize) : Shape {
    override fun equals(other: Any?) = other is RoundedCornerShape && other.topStart == topStart &&
        other.topEnd == topEnd && other.bottomEnd == bottomEnd && other.bottomStart == bottomStart
    override fun hashCode() = topStart.hashCode() * 31 + bottomEnd.hashCode()
    override fun toString() = "RoundedCornerShape($topStart, $topEnd, $bottomEnd, $bottomStart)"
}

fun RoundedCornerShape(size: Dp): RoundedCornerShape = RoundedCornerShape(size.value)

fun RoundedCornerShape(topStart: Dp, topEnd: Dp, bottomEnd: Dp, bottomStart: Dp): RoundedCornerShape =
    RoundedCornerShape(DpCornerSize(topStart.value), DpCornerSize(topEnd.value), DpCornerSize(bottomEnd.value), DpCornerSize(bottomStart.value))

/** Java form with the radius in dp. */
fun RoundedCornerShape(size: Float): RoundedCornerShape {
    val c = DpCornerSize(size)
    return RoundedCornerShape(c, c, c, c)
}
