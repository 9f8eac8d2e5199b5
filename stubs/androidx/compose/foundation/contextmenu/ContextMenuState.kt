/*
 * Stands in for androidx.compose.foundation.contextmenu.ContextMenuState (Jetpack Compose
 * foundation): whether a context menu is open.
 */
package androidx.compose.foundation.contextmenu

class ContextMenuState {
    var status: Status = Status.Closed

    sealed class Status {
        object Closed : Status()
        class Open(val x: Float, val y: Float) : Status()
    }
}
