/*
 * The names BrowserComposables.kt and StartPage.kt use for pieces the Java files already draw:
 * the icon buttons (FindBarComponents.IconButton), the stroked path icon (PathIconStyles.drawPaths),
 * the logo frame animation, and the browser palette as Color values for Kotlin.
 */
@file:JvmName("BrowserUi")
package app.browser

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** A square clickable icon of the given size; disabled, it is drawn muted at half alpha. */
@Composable
fun ToolbarIconButton(icon: List<String>, contentDescription: String, tint: Color, size: Dp, enabled: Boolean = true, onClick: () -> Unit) {
    FindBarComponents.IconButton(icon, contentDescription, tint.value.toLong(), size.value.toInt(), enabled, onClick, currentComposer, 0, 0)
}

/** The same button at the default size of 44dp. */
@Composable
fun iconButton(icon: List<*>, contentDescription: String, tint: Color, onClick: () -> Unit) {
    FindBarComponents.IconButton(icon, contentDescription, tint.value.toLong(), 0, true, onClick, currentComposer, 0, 8)
}

/** The paths stroked on a 24-unit grid scaled to size; described only when a description is given. */
@Composable
fun PathIcon(icon: List<String>, tint: Color, size: Dp = 22.dp, contentDescription: String? = null) {
    PathIconStyles.drawPaths(icon, tint.value.toLong(), Modifier, size.value, contentDescription, currentComposer, 0, 0)
}

/**
 * Steps the logo sprite through its frames, 25 a second, while the tab loads and animations are on;
 * otherwise it rests on frame 0. The LaunchedEffect keyed on loading cancels and restarts it.
 */
suspend fun animateLogoFrames(animationsOff: Boolean, loading: Boolean, frameCount: Int, frame: MutableIntState) {
    if (animationsOff || !loading || frameCount <= 1) {
        frame.intValue = 0
        return
    }
    while (true) {
        delay(40L)
        frame.intValue = (frame.intValue + 1) % frameCount
    }
}

/** BrowserColors' values as Color, under the names the Kotlin files give them by role. */
object BrowserPalette {
    val colorBackground = Color(BrowserColors.colorPrimary.toULong())
    val surface = Color(BrowserColors.colorSecondary.toULong())
    val surfaceRaised = Color(BrowserColors.colorSurface.toULong())
    val card = surfaceRaised
    val colorCard = surfaceRaised
    val colorSurface = surfaceRaised
    val icon = Color(BrowserColors.colorError.toULong())
    val colorIcon = icon
    val textSecondary = Color(BrowserColors.colorWarning.toULong())
    val colorTextSecondary = textSecondary
    val textMuted = Color(BrowserColors.colorSuccess.toULong())
    val colorMuted = textMuted
    val accent = Color(BrowserColors.colorLink.toULong())
    val colorPrimary = accent
    val divider = Color(BrowserColors.colorOverlay.toULong())
    val outline = divider
    val colorOutline = divider
    val colorBorder = divider
}
