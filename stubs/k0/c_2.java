/* Stands in for R8's merged Compose helper class k0.c_2 (ClipKt.clip, BorderKt.border) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package k0;

import androidx.compose.foundation.BorderKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

public final class c_2 {
    public static Modifier m(Modifier modifier, Shape shape) { return ClipKt.clip(modifier, shape); }
    public static Modifier h(Modifier modifier, float width, long color, Shape shape) { return BorderKt.border(modifier, width, color, shape); }
}
