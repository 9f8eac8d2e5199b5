/* Stands in for R8's merged Compose helper class k0.c_2 (ClipKt.clip, BorderKt.border) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package k0;

import androidx.compose.foundation.BorderKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

public final class c_2 {
    public static Modifier m(Object modifier, Object shape) { return ClipKt.clip(((Modifier) modifier), (Shape) shape); }
    public static Modifier h(Object modifier, float width, long color, Object shape) { return BorderKt.border(((Modifier) modifier), width, color, (Shape) shape); }
}
