/*
 * Stands in for androidx.compose.ui.input.pointer (Jetpack Compose UI): the pointerInput modifier
 * keeps its key and handler; no pointer events exist here, so handlers never run. The other types
 * are what the project's pointer helpers name.
 */
@file:JvmName("SuspendingPointerInputFilterKt")
package androidx.compose.ui.input.pointer

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import kotlin.coroutines.Continuation

interface PointerInputScope : Density {
    suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R
}

interface AwaitPointerEventScope : Density {
    suspend fun awaitPointerEvent(pass: PointerEventPass = PointerEventPass.Main): PointerEvent
}

class PointerEvent(val changes: List<PointerInputChange>)

enum class PointerEventPass { Initial, Main, Final }

/** A handler of pointer input (Java classes implement invoke(scope, continuation)). */
fun interface PointerInputEventHandler {
    suspend operator fun PointerInputScope.invoke()
}

class HistoricalChange(val uptimeMillis: Long, val position: Offset)

class PointerInputChange(
    val id: Long,
    val uptimeMillis: Long,
    val position: Offset,
    val pressed: Boolean,
    val previousUptimeMillis: Long,
    val previousPosition: Offset,
    val previousPressed: Boolean
) {
    val historical: List<HistoricalChange> = ArrayList()
    var isConsumed = false
        private set

    fun consume() {
        isConsumed = true
    }
}

fun PointerInputChange.changedToDownIgnoreConsumed(): Boolean = !previousPressed && pressed
fun PointerInputChange.changedToUpIgnoreConsumed(): Boolean = previousPressed && !pressed

data class PointerInputElement(val key: Any?, val handler: Any) : Modifier.Element

fun Modifier.pointerInput(key1: Any?, block: suspend PointerInputScope.() -> Unit): Modifier =
    this then PointerInputElement(key1, block)

/** Java form pointerInput(modifier, key, handler). */
fun pointerInput(modifier: Modifier, key1: Any?, handler: PointerInputEventHandler): Modifier =
    modifier then PointerInputElement(key1, handler)
