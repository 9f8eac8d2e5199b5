/*
 * Stands in for the composition locals of androidx.compose.runtime (CompositionLocal,
 * staticCompositionLocalOf, compositionLocalOf, CompositionLocalProvider, CompositionLocalMap):
 * values handed down the composition; each group keeps the map it started under, so a scope run
 * again sees the same values.
 */
@file:JvmName("CompositionLocalKt")
package androidx.compose.runtime

abstract class CompositionLocal<T> internal constructor(internal val defaultFactory: () -> T) {
    /** The value provided above the calling composable, or the default. */
    val current: T
        get() = currentComposer.consume(this)
}

open class ProvidableCompositionLocal<T> internal constructor(defaultFactory: () -> T) : CompositionLocal<T>(defaultFactory) {
    infix fun provides(value: T): ProvidedValue<T> = ProvidedValue(this, value)
}

class ProvidedValue<T> internal constructor(val compositionLocal: CompositionLocal<T>, val value: T)

/** The locals in force at a point of the composition. */
class CompositionLocalMap internal constructor(private val map: Map<CompositionLocal<*>, Any?>) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: CompositionLocal<T>): T =
        if (map.containsKey(key)) map[key] as T else key.defaultFactory()

    operator fun plus(values: Array<out ProvidedValue<*>>): CompositionLocalMap {
        val m = HashMap(map)
        for (v in values) m[v.compositionLocal] = v.value
        return CompositionLocalMap(m)
    }

    companion object {
        @JvmField
        val Empty = CompositionLocalMap(emptyMap())
    }
}

fun <T> staticCompositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> =
    ProvidableCompositionLocal(defaultFactory)

@Composable
fun CompositionLocalProvider(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) {
    val c = currentComposer
    c.withLocals(c.locals + values) {
        c.startReplaceGroup(201)
        content()
        c.endReplaceGroup()
    }
}
