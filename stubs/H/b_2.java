/* Stands in for R8's merged Compose helper class H.b_2 as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package H;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Updater;

import kotlin.jvm.functions.Function2;

public final class b_2 {
    /** Updater.set(composer, setter, value) */
    public static void r(Composer composer, Function2 setter, Object value) { Updater.set(composer, setter, value); }
    /** SnapshotStateKt.mutableStateOf */
    public static androidx.compose.runtime.MutableState n(Object value) { return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value); }
    /** RecomposeScopeImplKt.updateChangedFlags */
    public static int t(int flags) { return RecomposeScopeImplKt.updateChangedFlags(flags); }
}
