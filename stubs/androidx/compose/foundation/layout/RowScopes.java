/* Stands in for the dialect holders arrange.RowScopes / arrange.Spacers: weight(1f) and the R8 Spacer form. */
package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public class RowScopes {
    public static Modifier weighted() { return new LayoutWeightElement(1.0F, true); }
    public static void spacer(Composer composer, Modifier modifier) { SpacerKt.Spacer(modifier, composer, 0); }
}
