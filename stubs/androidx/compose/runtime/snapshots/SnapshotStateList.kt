/*
 * Stands in for androidx.compose.runtime.snapshots.SnapshotStateList (Jetpack Compose runtime): a
 * mutable list whose reads during a composition subscribe the running scope and whose writes
 * invalidate the subscribed scopes.
 */
package androidx.compose.runtime.snapshots

import androidx.compose.runtime.StateObject

/**
 * Changes reach the shared list and invalidate readers at once; in Compose, changes made inside a
 * mutable snapshot stay private to it until it is applied.
 */
class SnapshotStateList<T> : StateObject(), MutableList<T>, RandomAccess {
    private val list = ArrayList<T>()
    private val view = object : AbstractMutableList<T>() {
        override val size: Int get() = list.size
        override fun get(index: Int): T = list[index]
        override fun set(index: Int, element: T): T = list.set(index, element).also { notifyWrite() }
        override fun add(index: Int, element: T) {
            list.add(index, element)
            notifyWrite()
        }
        override fun removeAt(index: Int): T = list.removeAt(index).also { notifyWrite() }
    }

    private fun <R> read(block: () -> R): R {
        recordRead()
        return synchronized(list) { block() }
    }

    private fun <R> write(block: () -> R): R = synchronized(list) { block() }

    /** A readable record of the list: its items as they are now. */
    class Snapshot<T>(@JvmField val items: List<T>)

    fun snapshot(): Snapshot<T> = Snapshot(toList())

    /** A copy of the elements. */
    fun toList(): List<T> = read { ArrayList(list) }

    override val size: Int get() = read { list.size }
    override fun contains(element: T): Boolean = read { list.contains(element) }
    override fun containsAll(elements: Collection<T>): Boolean = read { list.containsAll(elements) }
    override fun get(index: Int): T = read { list[index] }
    override fun indexOf(element: T): Int = read { list.indexOf(element) }
    override fun isEmpty(): Boolean = read { list.isEmpty() }
    override fun iterator(): MutableIterator<T> = listIterator()
    override fun lastIndexOf(element: T): Int = read { list.lastIndexOf(element) }
    override fun listIterator(): MutableListIterator<T> = listIterator(0)
    /**
     * This iterator walks a copy taken when it is created, so changes made elsewhere during
     * iteration are not seen; in Compose the iterator reads the live list.
     */
    override fun listIterator(index: Int): MutableListIterator<T> = read { ArrayList(list) }.let {
        // Iterates over a copy; removal through the iterator reaches the list.
        val copy = it
        object : MutableListIterator<T> {
            var i = index
            var last = -1
            override fun hasNext() = i < copy.size
            override fun hasPrevious() = i > 0
            override fun next(): T { last = i; return copy[i++] }
            override fun nextIndex() = i
            override fun previous(): T { last = --i; return copy[i] }
            override fun previousIndex() = i - 1
            override fun add(element: T) { this@SnapshotStateList.add(i++, element); copy.add(i - 1, element); last = -1 }
            override fun remove() { this@SnapshotStateList.removeAt(last); copy.removeAt(last); i = last; last = -1 }
            override fun set(element: T) { this@SnapshotStateList[last] = element; copy[last] = element }
        }
    }
    /**
     * This returns a detached copy, so writes to it do not reach the list; Compose's subList is a
     * live view that writes through to the list.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> = read { ArrayList(list.subList(fromIndex, toIndex)) }

    override fun add(element: T): Boolean = write { view.add(element) }
    override fun add(index: Int, element: T) = write { view.add(index, element) }
    override fun addAll(index: Int, elements: Collection<T>): Boolean = write { view.addAll(index, elements) }
    override fun addAll(elements: Collection<T>): Boolean = write { view.addAll(elements) }
    override fun clear() = write { if (list.isNotEmpty()) { list.clear(); notifyWrite() } }
    override fun remove(element: T): Boolean = write { view.remove(element) }
    override fun removeAll(elements: Collection<T>): Boolean = write { view.removeAll(elements) }
    override fun removeAt(index: Int): T = write { view.removeAt(index) }
    override fun retainAll(elements: Collection<T>): Boolean = write { view.retainAll(elements) }
    override fun set(index: Int, element: T): T = write { view.set(index, element) }

    override fun equals(other: Any?) = other === this
    override fun hashCode() = System.identityHashCode(this)
    override fun toString() = "SnapshotStateList(" + synchronized(list) { list.toString() } + ")"
}
