/* Stands in for R8's merged Compose helper class E.r_2 (material3 TextKt) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package E;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

public final class r_2 {
    public static void b(String text, Object modifier, long color, long fontSize, long letterSpacing, Object textAlign, long lineHeight,
            int overflow, boolean softWrap, int maxLines, int minLines, Object style, Composer composer, int changed, int changed1, int mask) {
        TextKt.Text(text, ((Modifier) modifier), color, fontSize, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, ((TextStyle) style), composer, changed, changed1, mask);
    }
}
