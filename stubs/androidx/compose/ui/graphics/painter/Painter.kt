/*
 * Stands in for androidx.compose.ui.graphics.painter.Painter (Jetpack Compose UI): what an Image
 * shows; here it only names its source.
 */
package androidx.compose.ui.graphics.painter

abstract class Painter

/** A painter of a drawable resource. */
class ResourcePainter(val resId: Int) : Painter() {
    override fun toString() = "ResourcePainter(0x" + Integer.toHexString(resId) + ")"
}
