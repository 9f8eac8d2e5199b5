/*
 * Stands in for androidx.lifecycle.LifecycleRegistry (the lifecycle-runtime AAR, not served here;
 * Lifecycle itself comes from the served lifecycle-common jar): keeps the current state and tells
 * observers of each event handed to it.
 */
package androidx.lifecycle

class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    private val observers = LinkedHashMap<LifecycleObserver, LifecycleEventObserver>()
    private var state = State.INITIALIZED

    override val currentState: State get() = state

    override fun addObserver(observer: LifecycleObserver) {
        val o = Lifecycling.lifecycleEventObserver(observer)
        observers[observer] = o
        // A late observer hears the events up to the current state, as with the real registry.
        val seen = arrayOf(Event.ON_CREATE, Event.ON_START, Event.ON_RESUME)
        for (e in seen) if (e.targetState <= state && state != State.DESTROYED) o.onStateChanged(owner, e)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    fun handleLifecycleEvent(event: Event) {
        state = event.targetState
        for (o in ArrayList(observers.values)) o.onStateChanged(owner, event)
    }

    fun setCurrentState(state: State) {
        this.state = state
    }
}
