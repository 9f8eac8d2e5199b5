/*
 * Stands in for androidx.compose.ui.platform.AndroidCompositionLocals_androidKt (Jetpack Compose
 * UI): LocalContext and LocalView, provided by the ComposeView.
 */
@file:JvmName("AndroidCompositionLocals_androidKt")
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { throw IllegalStateException("no LocalContext") }
val LocalView = staticCompositionLocalOf<View> { throw IllegalStateException("no LocalView") }
