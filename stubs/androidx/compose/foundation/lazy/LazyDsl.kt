/*
 * Stands in for androidx.compose.foundation.lazy (Jetpack Compose foundation): LazyColumn emits a
 * LazyColumn node and composes every item the content declares (no virtualisation), each in a
 * group keyed by its key. The Java files call the R8 form LazyColumn(changed, mask, composer,
 * content, ...).
 */
@file:JvmName("LazyDslKt")
package androidx.compose.foundation.lazy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.NamedMeasurePolicy
import androidx.compose.ui.node.LayoutNode

interface LazyItemScope

interface LazyListScope {
    fun item(key: Any? = null, contentType: Any? = null, content: LazyItemScope.() -> Unit)
    fun items(count: Int, key: ((Int) -> Any)? = null, contentType: (Int) -> Any? = { null }, itemContent: LazyItemScope.(Int) -> Unit)
}

private object LazyItemScopeInstance : LazyItemScope

private class LazyListScopeImpl : LazyListScope {
    class Item(val key: Any?, val content: LazyItemScope.(Int) -> Unit, val index: Int)

    val items = ArrayList<Item>()

    override fun item(key: Any?, contentType: Any?, content: LazyItemScope.() -> Unit) {
        items.add(Item(key, { content() }, 0))
    }

    /**
     * contentType is ignored here, unlike Compose, which uses it to reuse the compositions of
     * items of the same type.
     */
    override fun items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: LazyItemScope.(Int) -> Unit) {
        for (i in 0 until count) items.add(Item(key?.invoke(i), itemContent, i))
    }
}

/**
 * Only holds the index it was built with, and nothing here changes it, unlike Compose, where
 * scrolling updates it.
 */
class LazyListState(firstVisibleItemIndex: Int = 0) {
    var firstVisibleItemIndex: Int = firstVisibleItemIndex
        private set
}

fun LazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState? = null,
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: LazyListScope.() -> Unit
) {
    val scope = LazyListScopeImpl()
    scope.content()
    LayoutNode.emit("LazyColumn", modifier, { it.measurePolicy = NamedMeasurePolicy("LazyColumn", listOf(verticalArrangement, reverseLayout)) }) {
        val c = currentComposer
        val list = if (reverseLayout) scope.items.reversed() else scope.items
        for ((pos, item) in list.withIndex()) {
            c.startMovableGroup(-1, item.key ?: pos)
            item.content.invoke(LazyItemScopeInstance, item.index)
            c.endMovableGroup()
        }
    }
}

/** Java: the R8 form (changed, mask, composer, content, _, modifier, _, _, verticalArrangement, _, _, reverseLayout); mask bit 0 modifier, bit 3 reverseLayout, bit 4 verticalArrangement (set = defaulted). */
@Suppress("UNCHECKED_CAST")
fun LazyColumn(
    changed: Int, mask: Int, composer: Composer, content: Function1<*, *>, state: Any?, modifier: Modifier?, contentPadding: Any?,
    flingBehavior: Any?, verticalArrangement: Any?, horizontalAlignment: Any?, userScrollEnabled: Any?, reverseLayout: Boolean
) {
    val reverse = if (mask and 8 != 0) false else reverseLayout
    // State, contentPadding, flingBehavior, horizontalAlignment and userScrollEnabled are dropped
    // here, and Alignment.Start is always used; Compose applies each.
    LazyColumn(
        if (mask and 1 != 0 || modifier == null) Modifier else modifier,
        null,
        reverse,
        if (mask and 16 != 0 || verticalArrangement == null) (if (!reverse) Arrangement.Top else Arrangement.Bottom)
        else verticalArrangement as Arrangement.Vertical,
        Alignment.Start
    ) {
        androidx.compose.runtime.internal.Lambdas.invoke1(content, this)
    }
}
