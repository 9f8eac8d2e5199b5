/*
 * Stands in for androidx.compose.foundation.ScrollKt and ScrollState (Jetpack Compose foundation):
 * a remembered scroll position and the verticalScroll modifier that keeps it.
 */
@file:JvmName("ScrollKt")
package androidx.compose.foundation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ScrollState(initial: Int) {
    private val position = mutableIntStateOf(initial)
    var value: Int
        get() = position.intValue
        set(v) { position.intValue = v }
}

data class ScrollElement(val state: ScrollState, val vertical: Boolean, val enabled: Boolean) : Modifier.Element

fun rememberScrollState(initial: Int = 0): ScrollState = remember { ScrollState(initial) }

/** Java form rememberScrollState(initial, composer, changed, default). */
fun rememberScrollState(initial: Int, composer: Composer, changed: Int, default: Int): ScrollState =
    rememberScrollState(if (default and 1 != 0) 0 else initial)

fun Modifier.verticalScroll(state: ScrollState, enabled: Boolean = true): Modifier = this then ScrollElement(state, true, enabled)

fun Modifier.horizontalScroll(state: ScrollState, enabled: Boolean = true): Modifier = this then ScrollElement(state, false, enabled)

/** Java form verticalScroll(modifier, state). */
fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state, true)
