/*
 * Points the name that the library copies CloseSessionCoroutine and StateToggleCoroutine use for
 * a Compose state (whether the field is writable; the press state) at the stand-in State.
 */
package app.state

import androidx.compose.runtime.State

typealias StateStore = State<Any?>
