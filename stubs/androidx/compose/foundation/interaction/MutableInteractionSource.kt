/*
 * Stands in for androidx.compose.foundation.interaction.MutableInteractionSource (Jetpack Compose
 * foundation); it carries nothing here.
 */
package androidx.compose.foundation.interaction

interface MutableInteractionSource

fun MutableInteractionSource(): MutableInteractionSource = object : MutableInteractionSource {}
