/* Stands in for the dialect holder typography.TextAppearance's copy: forwards to TextStyle.copy (the R8 copy$default form). */
package androidx.compose.ui.text;

import androidx.compose.ui.text.font.FontWeight;

public final class TextAppearance {
    public static TextStyle copy(TextStyle style, long color, long fontSize, FontWeight fontWeight, Object fontStyle, long letterSpacing,
            long lineHeight, Object textAlign, int mask) {
        return TextStyle.copy(style, color, fontSize, fontWeight, fontStyle, letterSpacing, lineHeight, textAlign, mask);
    }
}
