/*
 * Stands in for androidx.compose.foundation.ImageKt (Jetpack Compose foundation): an Image node
 * with its painter and content description.
 */
@file:JvmName("ImageKt")
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.LayoutNode

fun Image(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier) {
    LayoutNode.emit("Image", modifier, {
        it.props["painter"] = painter
        it.props["contentDescription"] = contentDescription
    })
}
