/*
 * Stands in for androidx.compose.ui.graphics ImageBitmap, Path, the vector PathNode/PathParser and
 * the painters (Jetpack Compose UI). Images keep their size; paths keep their parsed commands.
 */
@file:JvmName("ImageBitmapKt")
package androidx.compose.ui.graphics

import android.graphics.Bitmap

class ImageBitmap(val bitmap: Bitmap?, val width: Int, val height: Int) {
    companion object
}

/** A path made of the nodes added to it. */
class Path {
    val nodes = ArrayList<androidx.compose.ui.graphics.vector.PathNode>()
}
