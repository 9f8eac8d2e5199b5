/* Stands in for the dialect type runtime.MutableValue: a MutableState; Compose's state objects implement it. */
package androidx.compose.runtime;

public interface MutableValue<T> extends MutableState<T>, ReadableValue<T> {
}
