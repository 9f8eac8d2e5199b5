/* Stands in for the dialect name tokens.ColorTokens: the dark scheme's default colours (ColorDarkTokens). */
package androidx.compose.material3.tokens;

public final class ColorTokens {
    public static final long onPrimary = ColorDarkTokens.onPrimary;
    public static final long primaryContainer = ColorDarkTokens.primaryContainer;
    public static final long onPrimaryContainer = ColorDarkTokens.onPrimaryContainer;
    public static final long inversePrimary = ColorDarkTokens.inversePrimary;
    public static final long secondary = ColorDarkTokens.secondary;
    public static final long onSecondary = ColorDarkTokens.onSecondary;
    public static final long secondaryContainer = ColorDarkTokens.secondaryContainer;
    public static final long onSecondaryContainer = ColorDarkTokens.onSecondaryContainer;
    public static final long tertiary = ColorDarkTokens.tertiary;
    public static final long onTertiary = ColorDarkTokens.onTertiary;
    public static final long tertiaryContainer = ColorDarkTokens.tertiaryContainer;
    public static final long onTertiaryContainer = ColorDarkTokens.onTertiaryContainer;
    public static final long onBackground = ColorDarkTokens.onBackground;
    public static final long surfaceVariant = ColorDarkTokens.surfaceVariant;
    public static final long onSurfaceVariant = ColorDarkTokens.onSurfaceVariant;
    public static final long inverseSurface = ColorDarkTokens.inverseSurface;
    public static final long inverseOnSurface = ColorDarkTokens.inverseOnSurface;
    public static final long error = ColorDarkTokens.error;
    public static final long onError = ColorDarkTokens.onError;
    public static final long errorContainer = ColorDarkTokens.errorContainer;
    public static final long onErrorContainer = ColorDarkTokens.onErrorContainer;
    public static final long outline = ColorDarkTokens.outline;
    public static final long outlineVariant = ColorDarkTokens.outlineVariant;
    public static final long scrim = ColorDarkTokens.scrim;
    public static final long surfaceBright = ColorDarkTokens.surfaceBright;
    public static final long surfaceContainerHigh = ColorDarkTokens.surfaceContainerHigh;
    public static final long surfaceContainerHighest = ColorDarkTokens.surfaceContainerHighest;
    public static final long surfaceContainerLow = ColorDarkTokens.surfaceContainerLow;
    public static final long surfaceContainerLowest = ColorDarkTokens.surfaceContainerLowest;
    public static final long surfaceDim = ColorDarkTokens.surfaceDim;
    public static final long surfaceContainer = ColorDarkTokens.surfaceContainer;
}
