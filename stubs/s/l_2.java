/* Stands in for R8's merged Compose helper class s.l_2 / s.p_2 / s.Y_2 (Box/Column/Row measure policies) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package s;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class l_2 {
    public static MeasurePolicy d(Alignment alignment, boolean propagateMinConstraints) { return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints); }
}
