/*
 * Callback that repeats the BrowserComposables.LogoImage call with the captured bold flag, font
 * size and family, always passing 432 with its low bit set as the changed flags.
 */
package app.browser;

import app.core.BrowserComposables;

public final class TextStyleComposable implements kotlin.jvm.functions.Function2 {
    public final boolean $bold;
    public final float $fontSize;
    public final String $fontFamily;

    public TextStyleComposable(boolean bold, float fontSize, String fontFamily, int flags) {
        this.$bold = bold;
        this.$fontSize = fontSize;
        this.$fontFamily = fontFamily;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        BrowserComposables.LoadingLogo(this.$bold, this.$fontSize, this.$fontFamily);
        return kotlin.Unit.INSTANCE;
    }
}
