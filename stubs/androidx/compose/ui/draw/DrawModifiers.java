/* Stands in for the dialect holder draw.DrawModifiers: clip forwards to ClipKt.clip, border to BorderKt.border. */
package androidx.compose.ui.draw;

import androidx.compose.foundation.BorderKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class DrawModifiers {
    public static Modifier clip(Modifier modifier, Shape shape) { return ClipKt.clip(modifier, shape); }
    public static Modifier border(Modifier modifier, float width, long color, Shape shape) { return BorderKt.border(modifier, width, color, shape); }
}
