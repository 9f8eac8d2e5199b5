/*
 * Stands in for androidx.compose.ui.semantics SemanticsNode, SemanticsConfiguration and
 * SemanticsProperties (Jetpack Compose UI), as the project's accessibility helper (a library copy
 * nothing here starts) names them: a node's properties by key, its parent and children.
 */
@file:JvmName("SemanticsConfigurationKt")
package androidx.compose.ui.semantics

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.LayoutNode

class SemanticsPropertyKey<T>(val name: String)

class SemanticsConfiguration {
    val values = LinkedHashMap<SemanticsPropertyKey<*>, Any?>()
    operator fun <T> contains(key: SemanticsPropertyKey<T>): Boolean = values.containsKey(key)
    /**
     * A key that is not set gives null in this stub, unlike Compose UI, whose get throws
     * IllegalStateException for a missing key.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: SemanticsPropertyKey<T>): T = values[key] as T
    operator fun <T> set(key: SemanticsPropertyKey<T>, value: T) {
        values[key] = value
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> SemanticsConfiguration.getOrNull(key: SemanticsPropertyKey<T>): T? = values[key] as T?

class CollectionInfo(val rowCount: Int, val columnCount: Int)

class CollectionItemInfo(val rowIndex: Int, val rowSpan: Int, val columnIndex: Int, val columnSpan: Int)

object SemanticsProperties {
    val ContentDescription = SemanticsPropertyKey<List<String>>("ContentDescription")
    val CollectionInfo = SemanticsPropertyKey<androidx.compose.ui.semantics.CollectionInfo>("CollectionInfo")
    val CollectionItemInfo = SemanticsPropertyKey<androidx.compose.ui.semantics.CollectionItemInfo>("CollectionItemInfo")
    val SelectableGroup = SemanticsPropertyKey<Unit>("SelectableGroup")
    val Selected = SemanticsPropertyKey<Boolean>("Selected")
}

class SemanticsNode(val layoutNode: LayoutNode, val config: SemanticsConfiguration, val boundsInRoot: Rect) {
    var parent: SemanticsNode? = null
    val replacedChildren = ArrayList<SemanticsNode>()
}
