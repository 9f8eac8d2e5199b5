/*
 * Stands in for androidx.activity.OnBackPressedDispatcher and OnBackPressedCallback
 * (androidx.activity, not served here): callbacks added later take the back press first; a
 * disabled callback is passed over; with none enabled the fallback runs.
 */
@file:JvmName("OnBackPressedDispatcherKt")
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A callback added with an owner takes back presses from the moment it is added until the owner is
 * destroyed, whereas androidx.activity lets it take presses only while the owner is started.
 */
abstract class OnBackPressedCallback(enabled: Boolean) {
    internal var dispatcher: OnBackPressedDispatcher? = null

    var isEnabled: Boolean = enabled

    abstract fun handleOnBackPressed()

    fun remove() {
        dispatcher?.callbacks?.remove(this)
        dispatcher = null
    }
}

class OnBackPressedDispatcher(private val fallbackOnBackPressed: Runnable? = null) {
    internal val callbacks = ArrayList<OnBackPressedCallback>()

    fun addCallback(onBackPressedCallback: OnBackPressedCallback) {
        callbacks.add(onBackPressedCallback)
        onBackPressedCallback.dispatcher = this
    }

    /** Adds the callback and removes it when [owner] is destroyed. */
    fun addCallback(owner: LifecycleOwner, onBackPressedCallback: OnBackPressedCallback) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        addCallback(onBackPressedCallback)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) onBackPressedCallback.remove()
        })
    }

    fun hasEnabledCallbacks(): Boolean = callbacks.any { it.isEnabled }

    fun onBackPressed() {
        for (c in callbacks.reversed()) {
            if (c.isEnabled) {
                c.handleOnBackPressed()
                return
            }
        }
        fallbackOnBackPressed?.run()
    }
}

fun OnBackPressedDispatcher.addCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    onBackPressed: OnBackPressedCallback.() -> Unit
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() = onBackPressed()
    }
    if (owner != null) addCallback(owner, callback) else addCallback(callback)
    return callback
}
