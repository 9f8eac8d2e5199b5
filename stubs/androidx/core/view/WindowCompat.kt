/*
 * Stands in for androidx.core.view WindowCompat, WindowInsetsCompat and
 * WindowInsetsControllerCompat (androidx.core, not served here), over the platform Window and
 * WindowInsetsController (API 30+).
 */
package androidx.core.view

import android.view.View
import android.view.Window
import android.view.WindowInsets

object WindowCompat {
    /**
     * Only the API 30 platform method is called here, unlike androidx.core, which falls back to
     * system UI visibility flags on older versions.
     */
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }

    @JvmStatic
    fun getInsetsController(window: Window, view: View): WindowInsetsControllerCompat = WindowInsetsControllerCompat(window, view)
}

class WindowInsetsCompat private constructor() {
    object Type {
        @JvmStatic
        fun systemBars(): Int = WindowInsets.Type.systemBars()

        @JvmStatic
        fun statusBars(): Int = WindowInsets.Type.statusBars()

        @JvmStatic
        fun navigationBars(): Int = WindowInsets.Type.navigationBars()

        @JvmStatic
        fun ime(): Int = WindowInsets.Type.ime()
    }
}

class WindowInsetsControllerCompat(private val window: Window, private val view: View) {
    fun show(types: Int) {
        window.insetsController?.show(types)
    }

    fun hide(types: Int) {
        window.insetsController?.hide(types)
    }

    var systemBarsBehavior: Int
        get() = window.insetsController?.systemBarsBehavior ?: BEHAVIOR_DEFAULT
        set(value) {
            window.insetsController?.systemBarsBehavior = value
        }

    companion object {
        const val BEHAVIOR_DEFAULT = 1
        const val BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE = 2
    }
}
