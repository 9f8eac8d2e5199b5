/*
 * Stands in for the Compose state that the library copies CloseSessionCoroutine and
 * StateToggleCoroutine name StateStore: a State whose value they read (whether the field is
 * writable) or hand to the press handlers.
 */
package app.state

import androidx.compose.runtime.State

interface StateStore : State<Any?>
