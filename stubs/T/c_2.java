/* Stands in for R8's merged Compose helper class T.c_2 (Alignment.Companion) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package T;

import androidx.compose.ui.Alignment;

public final class c_2 {
    public static final Alignment d = Alignment.Companion.getTopStart();
    public static final Alignment h = Alignment.Companion.getCenter();
    public static final T.g_2 n = (T.g_2) Alignment.Companion.getCenterVertically();
    public static final Alignment.Horizontal p = Alignment.Companion.getStart();
}
