/* Stands in for the dialect name material.ThemeLocals (see Theming). */
package androidx.compose.material3;

public final class ThemeLocals extends Theming {
}
