/*
 * Stands in for the dialect holders of the layout measure policies (arrange.BoxLayouts,
 * arrange.RowLayouts, arrange.ColumnLayouts, layout.BoxLayout, layout.RowPolicies,
 * layout.ColumnPolicies); each member forwards to BoxKt / RowKt / ColumnKt.
 */
package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

public class BoxLayouts {
    public static MeasurePolicy measurePolicy(Alignment alignment, boolean propagateMinConstraints) { return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints); }
    public static MeasurePolicy rememberBox(Alignment alignment, boolean propagateMinConstraints) { return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints); }
    public static void Box(Modifier modifier, Composer composer, int changed) { BoxKt.Box(modifier, composer, changed); }
    public static RowPolicy rowPolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) { return (RowPolicy) RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed); }
    public static ColumnPolicy columnPolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) { return (ColumnPolicy) ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed); }
}
