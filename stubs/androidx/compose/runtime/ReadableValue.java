/* Stands in for the dialect type runtime.ReadableValue: a State; Compose's state objects implement it. */
package androidx.compose.runtime;

public interface ReadableValue<T> extends State<T> {
}
