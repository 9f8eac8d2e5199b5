/* Stands in for the dialect name graphics.ColorFactory (see ColorValues). */
package androidx.compose.ui.graphics;

public final class ColorFactory extends ColorValues {
}
