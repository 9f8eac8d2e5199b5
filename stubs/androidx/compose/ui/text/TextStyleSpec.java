/* Stands in for the dialect holder text.TextStyleSpec: copyWith forwards to TextStyle.copy (the R8 copy$default form). */
package androidx.compose.ui.text;

public final class TextStyleSpec {
    public static TextStyle copyWith(TextStyle style, long color, long fontSize, Object fontWeight, Object fontStyle, long letterSpacing,
            long lineHeight, Object textAlign, int mask) {
        return TextStyle.copy(style, color, fontSize, (androidx.compose.ui.text.font.FontWeight) fontWeight, fontStyle, letterSpacing, lineHeight, textAlign, mask);
    }
}
