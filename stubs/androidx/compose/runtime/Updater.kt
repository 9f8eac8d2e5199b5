/*
 * Stands in for androidx.compose.runtime.Updater (Jetpack Compose runtime): applies a value to the
 * node of the current node group through a node setter. Java calls it in either argument order.
 */
package androidx.compose.runtime

object Updater {
    /** Updater.set-impl(composer, value, setter). */
    @JvmStatic
    fun <T, V> set(composer: Composer, value: V, setter: Function2<T, V, Unit>) {
        composer.apply(value, setter)
    }

    /** The Java files' order: (composer, setter, value). */
    @JvmStatic
    fun <T, V> set(composer: Composer, setter: Function2<T, V, Unit>, value: V) {
        composer.apply(value, setter)
    }

    /** Remembers the compound key hash and applies it to the node (the R8 outline of the key-hash update). */
    @JvmStatic
    fun setCompositeKeyHash(hash: Int, composer: Composer, hash2: Int, setter: Function2<*, *, *>) {
        composer.updateRememberedValue(hash)
        androidx.compose.runtime.internal.Lambdas.invoke2(setter, composer.currentNode, hash2)
    }

}
