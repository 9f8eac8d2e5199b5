/*
 * Stands in for androidx.compose.ui.platform.SoftwareKeyboardController (Jetpack Compose UI): it
 * only remembers whether the keyboard was last shown or hidden.
 */
package androidx.compose.ui.platform

interface SoftwareKeyboardController {
    fun show()
    fun hide()
}

class SoftwareKeyboardControllerImpl : SoftwareKeyboardController {
    var visible = false
        private set

    override fun show() {
        visible = true
    }

    override fun hide() {
        visible = false
    }
}
