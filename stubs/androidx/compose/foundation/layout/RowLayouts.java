/* Stands in for the dialect name arrange.RowLayouts: measurePolicy forwards to RowKt.rowMeasurePolicy. */
package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class RowLayouts extends BoxLayouts {
    public static RowPolicy measurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) { return (RowPolicy) RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed); }
}
