/*
 * The browser palette under the name the settings and history bodies read (Palette.accent,
 * Palette.colorSuccess, Palette.colorWarning): the same colours as BrowserColors.
 */
package app.browser;

public abstract class Palette extends BrowserColors {
}
