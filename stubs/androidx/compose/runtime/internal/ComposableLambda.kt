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
        // Kotlin's function-type checks see only one arity of an object that has several, so a
        // nested composable lambda is called through its own interface.
        when (val b = block) {
            is ComposableLambda -> when (args.size) {
                0 -> b.invoke(c, 0)
                1 -> b.invoke(args[0], c, 0)
                else -> b.invoke(args[0], args[1], c, 0)
            }
            else -> when {
                args.size == 2 && Lambdas.is4(b) -> Lambdas.invoke4(b, args[0], args[1], c, 0)
                args.size >= 1 && Lambdas.is3(b) -> Lambdas.invoke3(b, args[0], c, 0)
                Lambdas.is2(b) -> Lambdas.invoke2(b, c, 0)
                Lambdas.is4(b) -> Lambdas.invoke4(b, args.getOrNull(0), args.getOrNull(1), c, 0)
                Lambdas.is3(b) -> Lambdas.invoke3(b, args.getOrNull(0), c, 0)
                args.size >= 1 && Lambdas.is1(b) -> Lambdas.invoke1(b, args[0])
                Lambdas.is0(b) -> Lambdas.invoke0(b)
                else -> Unit
            }
        }
        c.endRestartGroup()?.updateScope { _, _ -> run(args) }
    }

    override fun invoke() = run(arrayOf())

    /** Kotlin receiver form: scope.() -> Unit. */
    override fun invoke(p1: Any?) = run(arrayOf(p1))

    /** Java form (Composer, Integer), or Kotlin LazyItemScope.(Int) -> Unit. */
    override fun invoke(p1: Any?, p2: Any?) = if (p1 is Composer) run(arrayOf()) else run(arrayOf(p1, p2))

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
