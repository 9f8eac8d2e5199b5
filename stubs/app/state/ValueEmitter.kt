/*
 * Stands in for the block of Compose runtime's snapshotFlow that the library copy
 * CloseSessionCoroutine names ValueEmitter: emits what the reader gives (a Function0).
 */
package app.state

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

class ValueEmitter(val reader: Any, val completion: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit((reader as () -> Any?).invoke())
    }
}
