/*
 * Stands in for androidx.compose.ui.modifier.ModifierLocal (Jetpack Compose UI): a key with a
 * default value, named by the project's key-event members.
 */
package androidx.compose.ui.modifier

open class ModifierLocal<T>(val defaultFactory: () -> T)

fun <T> modifierLocalOf(defaultFactory: () -> T): ModifierLocal<T> = ModifierLocal(defaultFactory)
