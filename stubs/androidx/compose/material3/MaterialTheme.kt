/*
 * Stands in for androidx.compose.material3 MaterialTheme and ColorScheme (Jetpack Compose
 * material3): the theme provides its colour scheme to the content; Java builds the scheme with the
 * 36 packed colours in the real order.
 */
@file:JvmName("MaterialThemeKt")
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.Lambdas
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

class ColorScheme(
    primary: Long, onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long, inversePrimary: Long,
    secondary: Long, onSecondary: Long, secondaryContainer: Long, onSecondaryContainer: Long, tertiary: Long,
    onTertiary: Long, tertiaryContainer: Long, onTertiaryContainer: Long, background: Long, onBackground: Long,
    surface: Long, onSurface: Long, surfaceVariant: Long, onSurfaceVariant: Long, surfaceTint: Long,
    inverseSurface: Long, inverseOnSurface: Long, error: Long, onError: Long, errorContainer: Long,
    onErrorContainer: Long, outline: Long, outlineVariant: Long, scrim: Long, surfaceBright: Long,
    surfaceContainer: Long, surfaceContainerHigh: Long, surfaceContainerHighest: Long, surfaceContainerLow: Long,
    surfaceContainerLowest: Long, surfaceDim: Long
) {
    /** The 36 colours in constructor order. */
    val values: LongArray = longArrayOf(
        primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary,
        secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer,
        background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, surfaceTint, inverseSurface,
        inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline, outlineVariant, scrim,
        surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow,
        surfaceContainerLowest, surfaceDim
    )
    /**
     * Only five of the 36 colours can be read as properties here, unlike Compose, where each
     * colour has its own property.
     */
    val primary: Color get() = Color(values[0].toULong())
    val background: Color get() = Color(values[13].toULong())
    val onBackground: Color get() = Color(values[14].toULong())
    val surface: Color get() = Color(values[15].toULong())
    val onSurface: Color get() = Color(values[16].toULong())
}

class Shapes
class Typography

val LocalColorScheme = staticCompositionLocalOf<ColorScheme?> { null }

object MaterialTheme {
    /**
     * Outside any MaterialTheme this throws, unlike Compose, whose colour scheme local defaults to
     * the light scheme.
     */
    val colorScheme: ColorScheme
        get() = LocalColorScheme.current ?: throw IllegalStateException("no MaterialTheme")
}

/**
 * Shapes and typography are ignored here; Compose also provides both and sets the text style from
 * the typography.
 */
fun MaterialTheme(colorScheme: ColorScheme, shapes: Shapes? = null, typography: Typography? = null, content: () -> Unit) {
    CompositionLocalProvider(LocalColorScheme provides colorScheme) { content() }
}

/** Java form MaterialTheme(colorScheme, shapes, typography, content, composer, changed): content is a composable lambda. */
@Suppress("UNCHECKED_CAST")
fun MaterialTheme(colorScheme: ColorScheme, shapes: Any?, typography: Any?, content: Function2<*, *, *>, composer: Composer, changed: Int) {
    MaterialTheme(colorScheme, null, null) {
        Lambdas.invoke2(content, composer, 0)
    }
}
