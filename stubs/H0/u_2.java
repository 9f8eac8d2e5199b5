/* Stands in for R8's merged Compose helper class H0.u_2 (FontWeight.Companion) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package H0;

import androidx.compose.ui.text.font.FontWeight;

public final class u_2 {
    public static final FontWeight h = FontWeight.Companion.getNormal();
    public static final FontWeight i = FontWeight.Companion.getMedium();
    public static final FontWeight j = FontWeight.Companion.getSemiBold();
}
