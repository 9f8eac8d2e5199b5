/* Stands in for R8's merged Compose helper class s.Y_2 (RowKt) as the project's R5 files call it: a forwards to rowMeasurePolicy. */
package s;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

public final class Y_2 {
    public static Z_2 a(Arrangement.Horizontal arrangement, Object alignment, Composer composer, int changed) {
        return (Z_2) RowKt.rowMeasurePolicy(arrangement, (Alignment.Vertical) alignment, composer, changed);
    }
}
