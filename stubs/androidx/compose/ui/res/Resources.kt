/*
 * Stands in for androidx.compose.ui.res (Jetpack Compose UI): ImageBitmap.imageResource decodes the
 * drawable to learn its size; painterResource names the drawable.
 */
@file:JvmName("ImageResources_androidKt")
package androidx.compose.ui.res

import android.graphics.BitmapFactory
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.painter.ResourcePainter
import androidx.compose.ui.platform.LocalContext

fun ImageBitmap.Companion.imageResource(id: Int): ImageBitmap {
    val context = LocalContext.current
    return remember(id) {
        val b = BitmapFactory.decodeResource(context.resources, id)
        ImageBitmap(b, b?.width ?: 1, b?.height ?: 1)
    }
}

fun painterResource(id: Int): Painter = ResourcePainter(id)
