/*
 * Stands in for R8's name of the TextStyle type as the project's R5 files declare it; Compose's
 * TextStyle implements it. a is the R8 form of TextStyle.copy$default.
 */
package D0;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

public interface N_2 {
    static TextStyle a(N_2 style, long color, long fontSize, Object fontWeight, Object fontStyle, long letterSpacing, long lineHeight,
            Object textAlign, int mask) {
        return TextStyle.copy((TextStyle) (Object) style, color, fontSize, (FontWeight) fontWeight, fontStyle, letterSpacing, lineHeight, textAlign, mask);
    }
}
