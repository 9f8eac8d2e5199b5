/*
 * Stands in for androidx.compose.runtime.remember (Jetpack Compose runtime): keeps a value in the
 * next slot of the current group, computed again only when a key changed.
 */
@file:JvmName("ComposablesKt")
package androidx.compose.runtime

@Suppress("UNCHECKED_CAST")
@Composable
inline fun <T> remember(calculation: () -> T): T {
    val c = currentComposer
    var v = c.rememberedValue()
    if (v === Composer.Empty) {
        v = calculation()
        c.updateRememberedValue(v)
    }
    return v as T
}

@Suppress("UNCHECKED_CAST")
@Composable
inline fun <T> remember(key1: Any?, calculation: () -> T): T {
    val c = currentComposer
    val invalid = c.changed(key1)
    var v = c.rememberedValue()
    if (invalid || v === Composer.Empty) {
        v = calculation()
        c.updateRememberedValue(v)
    }
    return v as T
}

@Suppress("UNCHECKED_CAST")
@Composable
inline fun <T> remember(key1: Any?, key2: Any?, calculation: () -> T): T {
    val c = currentComposer
    val invalid = c.changed(key1) or c.changed(key2)
    var v = c.rememberedValue()
    if (invalid || v === Composer.Empty) {
        v = calculation()
        c.updateRememberedValue(v)
    }
    return v as T
}
