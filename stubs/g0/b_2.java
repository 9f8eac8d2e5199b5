/* Stands in for R8's merged Compose helper class g0.b_2 as PathIconStyles calls it: c(nodes, target) forwards to PathParserKt.toPath. */
package g0;

import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.vector.PathParserKt;

import java.util.List;

public final class b_2 {
    public static Path c(List nodes, a0.h_2 target) {
        return PathParserKt.toPath(nodes, (Path) target);
    }
}
