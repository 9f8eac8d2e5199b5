/* Stands in for R8's merged Compose helper class s.p_2 (ColumnKt) as the project's R5 files call it: a forwards to columnMeasurePolicy. */
package s;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

public final class p_2 {
    public static q_2 a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return (q_2) ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
