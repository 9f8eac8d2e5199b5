/*
 * Stands in for androidx.compose.ui.graphics.drawscope (Jetpack Compose UI): the receiver of draw
 * blocks. Nothing is drawn here, so no draw block is ever run; the members exist for the blocks to
 * compile, with Java-callable forms (packed longs for sizes, offsets and colours) beside the
 * Kotlin ones.
 */
@file:JvmName("DrawScopeKt")
package androidx.compose.ui.graphics.drawscope

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

interface DrawScope : Density {
    val size: Size
    val drawContext: DrawContext

    fun drawImage(
        image: ImageBitmap,
        srcOffset: IntOffset = IntOffset.Zero,
        srcSize: IntSize = IntSize(image.width, image.height),
        dstOffset: IntOffset = IntOffset.Zero,
        dstSize: IntSize = srcSize,
        alpha: Float = 1f
    )

    fun drawPath(path: Path, color: Color, alpha: Float = 1f, style: DrawStyle = Fill)

    fun drawRect(color: Color, topLeft: Offset = Offset.Zero, size: Size = this.size)

    /** Java: the size as a packed long. */
    fun getSize(): Long = size.packedValue

    /** Java: drawPath(path, color, style) with a packed colour. */
    fun drawPath(path: Path, color: Long, style: DrawStyle) = drawPath(path, Color(color.toULong()), 1f, style)
}

abstract class DrawContext {
    abstract var size: Size
    abstract val canvas: Canvas
    abstract val transform: DrawTransform

    /** Java: the size as a packed long. */
    fun getSize(): Long = size.packedValue

    /** Java: sets the size from a packed long. */
    fun setSize(size: Long) {
        this.size = Size(size)
    }
}

interface Canvas {
    fun save()
    fun restore()
}

interface DrawTransform {
    fun scale(scaleX: Float, scaleY: Float, pivot: Offset)

    /** Java: scale about a packed offset. */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) = scale(scaleX, scaleY, Offset(pivot))
}

abstract class DrawStyle

object Fill : DrawStyle()

class Stroke(val width: Float = 0f, val miter: Float = 4f, val cap: Int = 0, val join: Int = 0) : DrawStyle() {
    /** Java: the R8 form with the $default mask (bit 0 width, 1 miter, 2 cap, 3 join). */
    constructor(width: Float, miter: Float, cap: Int, join: Int, mask: Int) : this(
        if (mask and 1 != 0) 0f else width,
        if (mask and 2 != 0) 4f else miter,
        if (mask and 4 != 0) 0 else cap,
        if (mask and 8 != 0) 0 else join
    )
}

/** Java: the R8 form of drawImage$default (srcOffset, srcSize, dstSize as packed longs). */
fun drawImage(scope: DrawScope, image: ImageBitmap, srcOffset: Long, srcSize: Long, dstSize: Long, alpha: Float, style: Any?, blendMode: Int, mask: Int) =
    scope.drawImage(image, IntOffset(srcOffset), IntSize(srcSize), IntOffset.Zero, IntSize(dstSize), alpha)

/** Java: the R8 form of drawRect$default with a packed colour and top-left offset. */
fun drawRect(scope: DrawScope, color: Long, topLeft: Long, mask: Int) =
    scope.drawRect(Color(color.toULong()), if (mask and 2 != 0) Offset.Zero else Offset(topLeft), scope.size)
