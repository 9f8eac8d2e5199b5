/* Stands in for the dialect colour holders graphics.ColorValues / graphics.ColorFactory: each forwards to ColorKt. */
package androidx.compose.ui.graphics;

public class ColorValues {
    public static final long TRANSPARENT = ColorKt.TRANSPARENT;
    public static long withAlpha(long color, float alpha) { return ColorKt.withAlpha(color, alpha); }
    public static long fromArgb(long argb) { return ColorKt.Color(argb); }
}
