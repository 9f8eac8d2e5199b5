/*
 * Stands in for androidx.compose.runtime.internal.ComposableLambda (Jetpack Compose runtime): a
 * composable lambda object around a block that is a Function2 (Composer, Integer), a Function3
 * (scope, Composer, Integer) or a Function4 (scope, index, Composer, Integer). It can be called as
 * Function0 (Kotlin @Composable () -> Unit) or with the Java arguments; each call runs the block in
 * its own restart group, so a state read inside runs only the lambda again.
 */
@file:JvmName("ComposableLambdaKt")
package androidx.compose.runtime.internal

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

interface ComposableLambda : Function0<Unit>, Function1<Any?, Unit>, Function2<Any?, Any?, Unit>,
    Function3<Any?, Any?, Any?, Unit>, Function4<Any?, Any?, Any?, Any?, Unit>

class ComposableLambdaImpl(val key: Int, private val tracked: Boolean, block: Any?) : ComposableLambda {
    /** The argument order of the Java files' wrapper classes: (key, block, tracked). */
    constructor(key: Int, block: Any?, tracked: Boolean) : this(key, tracked, block)

    /** The block the lambda calls; replaced when the lambda is remembered again. */
    var block: Any? = block
        private set

    fun update(block: Any?) {
        this.block = block
    }

    private fun run(args: Array<Any?>) {
        val c = currentComposer
        c.startRestartGroup(key)
        @Suppress("UNCHECKED_CAST")
        when (val b = block) {
            is Function4<*, *, *, *, *> -> (b as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(args.getOrNull(0), args.getOrNull(1), c, 0)
            is Function3<*, *, *, *> -> (b as Function3<Any?, Any?, Any?, Any?>).invoke(args.getOrNull(0), c, 0)
            is Function2<*, *, *> -> (b as Function2<Any?, Any?, Any?>).invoke(c, 0)
            is Function1<*, *> -> (b as Function1<Any?, Any?>).invoke(args.getOrNull(0))
            is Function0<*> -> b.invoke()
        }
        c.endRestartGroup()?.updateScope { _, _ -> run(args) }
    }

    override fun invoke() = run(arrayOf())

    /** Kotlin receiver form: scope.() -> Unit. */
    override fun invoke(p1: Any?) = run(arrayOf(p1))

    /** Java form (Composer, Integer), or Kotlin LazyItemScope.(Int) -> Unit. */
    override fun invoke(p1: Any?, p2: Any?) = if (p1 is Composer) run(arrayOf()) else run(arrayOf(p1, p2))

    /** R8 name of invoke(composer, changed). */
    fun i(composer: Composer, changed: Int) = invoke(composer, changed)

    /** Java form (scope, Composer, Integer). */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = run(arrayOf(p1))

    /** Java form (scope, index, Composer, Integer). */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) = run(arrayOf(p1, p2))
}

/** Remembers a lambda under the calling group and gives it the new block. */
fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any?, composer: Composer, changed: Int): ComposableLambda {
    val v = composer.rememberedValue()
    if (v is ComposableLambdaImpl && v.key == key) {
        v.update(block)
        return v
    }
    val made = ComposableLambdaImpl(key, tracked, block)
    composer.updateRememberedValue(made)
    return made
}

fun composableLambda(composer: Composer, key: Int, tracked: Boolean, block: Any?): ComposableLambda =
    rememberComposableLambda(key, tracked, block, composer, 0)

fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any?): ComposableLambda =
    ComposableLambdaImpl(key, tracked, block)
