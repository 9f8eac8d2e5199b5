/* Stands in for the dialect types arrange.RowPolicy / layout.RowPolicy / layout.RowMeasurePolicy: a Row's MeasurePolicy, which Compose's row policy implements. */
package androidx.compose.foundation.layout;

import androidx.compose.ui.layout.MeasurePolicy;

public interface RowPolicy extends MeasurePolicy {
}
