/*
 * Stands in for the runtime helpers the project's Java files call as runtime.ComposeRuntime /
 * runtime.ComposeHelpers (node updates, state, effects, changed flags). Each member only forwards
 * to Updater, SnapshotStateKt, EffectsKt and RecomposeScopeImplKt.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function2;

public class ComposeRuntime {
    public static void set(Composer composer, Function2 setter, Object value) { Updater.set(composer, setter, value); }
    public static void setNodeValue(Composer composer, Function2 setter, Object value) { Updater.set(composer, setter, value); }
    public static Object mutableStateOf(Object value) { return SnapshotStateKt.mutableStateOf(value); }
    public static void launchedEffect(Composer composer, Function2 block, Object key) { EffectsKt.LaunchedEffect(key, block, composer, 0); }
    public static void LaunchedEffect(Composer composer, Function2 block, Object key) { EffectsKt.LaunchedEffect(key, block, composer, 0); }
    public static int updateChangedFlags(int flags) { return RecomposeScopeImplKt.updateChangedFlags(flags); }
}
