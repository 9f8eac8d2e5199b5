/* Stands in for the dialect types arrange.ColumnPolicy / layout.ColumnPolicy: a Column's MeasurePolicy, which Compose's column policy implements. */
package androidx.compose.foundation.layout;

import androidx.compose.ui.layout.MeasurePolicy;

public interface ColumnPolicy extends MeasurePolicy {
}
