/*
 * Stands in for androidx.compose.ui.draw.ClipKt (Jetpack Compose UI): the clip modifier keeps its
 * shape.
 */
@file:JvmName("ClipKt")
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

data class ClipElement(val shape: Shape) : Modifier.Element

fun Modifier.clip(shape: Shape): Modifier = this then ClipElement(shape)
