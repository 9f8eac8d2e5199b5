/*
 * Stands in for androidx.compose.foundation.gestures (Jetpack Compose foundation): detectTapGestures
 * and Orientation. No pointer events exist here, so tap detection never fires.
 */
@file:JvmName("TapGestureDetectorKt")
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

enum class Orientation { Vertical, Horizontal }

suspend fun PointerInputScope.detectTapGestures(
    onDoubleTap: ((Offset) -> Unit)? = null,
    onLongPress: ((Offset) -> Unit)? = null,
    onTap: ((Offset) -> Unit)? = null
) {
    kotlinx.coroutines.awaitCancellation()
}
