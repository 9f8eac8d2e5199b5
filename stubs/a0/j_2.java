/* Stands in for R8's merged Compose helper class a0.j_2 as PathIconStyles calls it: a() makes an empty Path. */
package a0;

import androidx.compose.ui.graphics.Path;

public final class j_2 {
    public static h_2 a() {
        return new Path();
    }
}
