/*
 * Stands in for androidx.compose.ui.semantics (Jetpack Compose UI): the semantics modifier, whose
 * block runs at once and fills the element's properties (contentDescription ...), and Role.
 */
@file:JvmName("SemanticsModifierKt")
package androidx.compose.ui.semantics

import androidx.compose.ui.Modifier

/** What a clickable is, for accessibility: Button 0, Checkbox 1, Switch 2, RadioButton 3, Tab 4, Image 5. */
open class Role(val value: Int) {
    override fun equals(other: Any?) = other is Role && other.value == value
    override fun hashCode() = value
    override fun toString() = when (value) {
        0 -> "Button"; 1 -> "Checkbox"; 2 -> "Switch"; 3 -> "RadioButton"; 4 -> "Tab"; 5 -> "Image"; else -> "Role($value)"
    }

    companion object {
        val Button = Role(0)
        val Checkbox = Role(1)
        val Switch = Role(2)
        val RadioButton = Role(3)
        val Tab = Role(4)
        val Image = Role(5)
    }
}

/** The receiver of a semantics block; the properties land in a map. */
open class SemanticsPropertyReceiver {
    val properties = LinkedHashMap<String, Any?>()
}

data class SemanticsElement(val mergeDescendants: Boolean, val properties: Map<String, Any?>) : Modifier.Element

fun Modifier.semantics(mergeDescendants: Boolean = false, properties: SemanticsPropertyReceiver.() -> Unit): Modifier {
    val r = SemanticsPropertyReceiver()
    r.properties()
    return this then SemanticsElement(mergeDescendants, r.properties)
}

/** Java form semantics(modifier, block). */
fun semantics(modifier: Modifier, properties: Function1<SemanticsPropertyReceiver, Unit>): Modifier =
    modifier.semantics(false) { properties.invoke(this) }
