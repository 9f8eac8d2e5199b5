/*
 * Stands in for androidx.compose.ui.platform.AndroidCompositionLocals_androidKt (Jetpack Compose
 * UI): LocalContext, provided by the ComposeView.
 */
@file:JvmName("AndroidCompositionLocals_androidKt")
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { throw IllegalStateException("no LocalContext") }
