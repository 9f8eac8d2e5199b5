/* Stands in for the dialect name arrange.ColumnLayouts: measurePolicy forwards to ColumnKt.columnMeasurePolicy. */
package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class ColumnLayouts extends BoxLayouts {
    public static ColumnPolicy measurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) { return (ColumnPolicy) ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed); }
}
