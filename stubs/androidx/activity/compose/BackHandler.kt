/*
 * Stands in for androidx.activity.compose.BackHandlerKt (activity-compose, not served here): while
 * in the composition and enabled, a back press runs onBack instead of the activity's default.
 */
@file:JvmName("BackHandlerKt")
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val callback = remember {
        object : OnBackPressedCallback(enabled) {
            var action: () -> Unit = onBack
            override fun handleOnBackPressed() = action()
        }
    }
    callback.action = onBack
    callback.isEnabled = enabled
    val activity = LocalContext.current as? ComponentActivity
    DisposableEffect(activity) {
        activity?.onBackPressedDispatcher?.addCallback(callback)
        onDispose { callback.remove() }
    }
}
