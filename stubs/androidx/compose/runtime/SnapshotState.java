/* Stands in for the dialect type runtime.SnapshotState (see MutableValue). */
package androidx.compose.runtime;

public interface SnapshotState<T> extends MutableValue<T> {
}
