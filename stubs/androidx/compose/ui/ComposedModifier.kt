/*
 * Stands in for androidx.compose.ui.ComposedModifierKt (Jetpack Compose UI): materializing a
 * modifier gives it back as it is, since no element here needs composing.
 */
@file:JvmName("ComposedModifierKt")
package androidx.compose.ui

import androidx.compose.runtime.Composer

fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = modifier

fun materialize(composer: Composer, modifier: Modifier): Modifier = modifier
