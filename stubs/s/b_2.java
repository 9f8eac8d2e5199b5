/* Stands in for R8's merged Compose helper class s.b_2 (SpacerKt) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package s;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class b_2 {
    public static void c(Composer composer, Object modifier) { SpacerKt.Spacer(((Modifier) modifier), composer, 0); }
}
