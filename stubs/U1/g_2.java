/* Stands in for R8's merged Compose helper class U1.g_2 (TextUnitKt.getSp, CanvasKt.Canvas) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package U1;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.functions.Function1;

public final class g_2 {
    public static long G(int value) { return TextUnitKt.getSp(value); }
    public static void a(Object modifier, Function1 onDraw, Composer composer, int changed) { CanvasKt.Canvas(((Modifier) modifier), onDraw, composer, changed); }
}
