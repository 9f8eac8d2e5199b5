/*
 * Stands in for the state objects of androidx.compose.runtime (MutableState, MutableIntState,
 * mutableStateOf, mutableIntStateOf, the equality policies and the by-delegates). A read during a
 * composition subscribes the restart scope that is running; a write that changes the value
 * invalidates every subscribed scope, which then runs again on the main looper.
 */
@file:JvmName("SnapshotStateKt")
package androidx.compose.runtime

import kotlin.reflect.KProperty

/** Keeps the scopes that read a state object since its last change. */
abstract class StateObject {
    private val observers = LinkedHashSet<RecomposeScope>()

    internal fun addObserver(scope: RecomposeScope) {
        synchronized(observers) { observers.add(scope) }
    }

    protected fun recordRead() {
        // Only a read made while a composition is running is recorded in this stub; in Compose the
        // snapshot system also reports reads made outside composition to other read observers.
        Composer.current.get()?.recordRead(this)
    }

    /**
     * Unlike Compose, which keeps a write private to its mutable snapshot until that snapshot is
     * applied, this stub stores the value at once and invalidates the scopes that read it
     * directly.
     */
    protected fun notifyWrite() {
        val list = synchronized(observers) {
            val l = observers.toList()
            observers.clear()
            l
        }
        for (s in list) s.invalidate()
    }
}

interface State<out T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
    operator fun component1(): T
    operator fun component2(): (T) -> Unit
}

interface IntState : State<Int> {
    val intValue: Int
    override val value: Int get() = intValue
}

interface MutableIntState : IntState, MutableState<Int> {
    override var intValue: Int

    override var value: Int
        get() = intValue
        set(v) { intValue = v }
}

/**
 * The real interface also has merge, which Compose calls to resolve conflicting writes from
 * different snapshots; this stub declares only equivalent.
 */
interface SnapshotMutationPolicy<T> {
    fun equivalent(a: T, b: T): Boolean
}

private object StructuralEqualityPolicy : SnapshotMutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = a == b
}

@Suppress("UNCHECKED_CAST")
fun <T> structuralEqualityPolicy(): SnapshotMutationPolicy<T> = StructuralEqualityPolicy as SnapshotMutationPolicy<T>

/** The MutableState that mutableStateOf makes. */
class SnapshotMutableStateImpl<T>(value: T, val policy: SnapshotMutationPolicy<T>) : StateObject(), MutableState<T> {
    @Volatile private var current: T = value

    override var value: T
        get() {
            recordRead()
            return current
        }
        set(v) {
            if (policy.equivalent(current, v)) return
            current = v
            notifyWrite()
        }

    override fun component1(): T = value
    override fun component2(): (T) -> Unit = { value = it }
    override fun toString() = "MutableState(value=$current)"
}

/** The MutableIntState that mutableIntStateOf makes. */
class SnapshotMutableIntStateImpl(value: Int) : StateObject(), MutableIntState {
    @Volatile private var current: Int = value

    override var intValue: Int
        get() {
            recordRead()
            return current
        }
        set(v) {
            if (current == v) return
            current = v
            notifyWrite()
        }

    override fun component1(): Int = intValue
    override fun component2(): (Int) -> Unit = { intValue = it }
    override fun toString() = "MutableIntState(value=$current)"
}

@JvmOverloads
fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy()): MutableState<T> =
    SnapshotMutableStateImpl(value, policy)

fun mutableIntStateOf(value: Int): MutableIntState = SnapshotMutableIntStateImpl(value)

fun <T> mutableStateListOf(): androidx.compose.runtime.snapshots.SnapshotStateList<T> =
    androidx.compose.runtime.snapshots.SnapshotStateList()

fun <T> mutableStateListOf(vararg elements: T): androidx.compose.runtime.snapshots.SnapshotStateList<T> =
    androidx.compose.runtime.snapshots.SnapshotStateList<T>().also { it.addAll(elements) }

operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value

operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) {
    this.value = value
}

operator fun IntState.getValue(thisObj: Any?, property: KProperty<*>): Int = intValue

operator fun MutableIntState.setValue(thisObj: Any?, property: KProperty<*>, value: Int) {
    this.intValue = value
}
