/*
 * Stands in for androidx.compose.ui.platform.CompositionLocalsKt (Jetpack Compose UI): the locals
 * the root of a ComposeView provides (Java: CompositionLocalsKt.getLocalFocusManager() ...).
 */
@file:JvmName("CompositionLocalsKt")
package androidx.compose.ui.platform

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.focus.FocusManager

val LocalFocusManager = staticCompositionLocalOf<FocusManager> { throw IllegalStateException("no LocalFocusManager") }
val LocalSoftwareKeyboardController = staticCompositionLocalOf<SoftwareKeyboardController?> { null }
