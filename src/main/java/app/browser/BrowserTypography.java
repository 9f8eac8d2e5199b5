/*
 * The body text style under the name the ending chips read (BrowserTypography.bodyStyle): the same
 * style as FindBarComponents.bodyTextStyle.
 */
package app.browser;

import androidx.compose.ui.text.TextStyle;

public abstract class BrowserTypography {
    public static final TextStyle bodyStyle = FindBarComponents.bodyTextStyle;
}
