/* Stands in for R8's merged Compose helper class T.a_2 (ComposedModifierKt) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package T;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

public final class a_2 {
    public static Modifier c(Composer composer, Object modifier) { return ComposedModifierKt.materializeModifier(composer, ((Modifier) modifier)); }
}
