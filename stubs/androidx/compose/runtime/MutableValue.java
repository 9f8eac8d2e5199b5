/* Stands in for the dialect types runtime.MutableValue and runtime.SnapshotState: a MutableState; Compose's state objects implement it. */
package androidx.compose.runtime;

public interface MutableValue<T> extends MutableState<T>, ReadableValue<T> {
}
