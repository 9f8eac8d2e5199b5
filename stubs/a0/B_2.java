/* Stands in for R8's merged Compose helper class a0.B_2 (ColorKt) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package a0;

import androidx.compose.ui.graphics.ColorKt;

public final class B_2 {
    public static long d(long argb) { return ColorKt.Color(argb); }
    public static long c(int argb) { return ColorKt.Color(argb); }
}
