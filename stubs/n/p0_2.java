/* Stands in for R8's merged Compose helper class n.p0_2 (ScrollKt) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package n;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class p0_2 {
    public static Modifier r(Object modifier, ScrollState state) { return ScrollKt.verticalScroll(((Modifier) modifier), state); }
    public static ScrollState m(Composer composer) { return ScrollKt.rememberScrollState(0, composer, 0, 1); }
}
