/*
 * Stands in for the window-insets padding element the project's Java files build as layout.Insets
 * (kind 3 = system bars and IME; variant 1 = systemBarsPadding, 0 = imePadding): a modifier element that
 * only names itself, since nothing is measured here.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

class Insets(val kind: Int, val variant: Int) : Modifier.Element {
    override fun toString() = if (variant == 1) "systemBarsPadding" else "imePadding"
}
