/*
 * Stands in for androidx.compose.foundation.layout.SpacerKt (Jetpack Compose foundation): Spacer emits an empty Spacer node.
 * Nothing is measured.
 */
@file:JvmName("SpacerKt")
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode

fun Spacer(modifier: Modifier) {
    LayoutNode.emit("Spacer", modifier)
}

/** Java form Spacer(modifier, composer, changed). */
fun Spacer(modifier: Modifier, composer: Composer, changed: Int) = Spacer(modifier)

