/*
 * Holds the app's fixed color palette as packed long values, built once at class load. Each is
 * made from a long literal through ColorKt.Color, except colorOverlay, which goes through its int form with
 * an int literal.
 */
package app.browser;

import androidx.compose.ui.graphics.ColorKt;

/**
 * The class is abstract and has only static fields, so it is used as a namespace and never
 * instantiated.
 */
public abstract class BrowserColors {
    public static final long colorPrimary = ColorKt.Color(4278782224L);
    public static final long colorSecondary = ColorKt.Color(4279702561L);
    public static final long colorSurface = ColorKt.Color(4280359982L);
    public static final long colorError = ColorKt.Color(4294373887L);
    public static final long colorWarning = ColorKt.Color(4290163141L);
    public static final long colorSuccess = ColorKt.Color(4287333789L);
    public static final long colorLink = ColorKt.Color(4291737590L);
    public static final long colorTextPrimary = ColorKt.Color(4294092724L);
    public static final long colorTextSecondary = ColorKt.Color(4292986522L);
    public static final long colorOverlay = ColorKt.Color(651609599);
    public static final long colorMuted = ColorKt.Color(4287859885L);

    /*
     * The same colours under the role names FindBarComponents reads (M-11 of the screen notes).
     */
    public static final long background = colorPrimary;
    public static final long surface = colorSecondary;
    public static final long chip = colorSurface;
    public static final long onSurface = colorError;
    public static final long muted = colorSuccess;
    public static final long placeholder = colorMuted;
    public static final long accent = colorLink;
    public static final long danger = colorTextPrimary;
    public static final long warning = colorTextSecondary;
    public static final long border = colorOverlay;
    public static final long subtleBorder = colorOverlay;
    public static final long colorDivider = colorOverlay;
    public static final long colorIcon = colorError;
}
