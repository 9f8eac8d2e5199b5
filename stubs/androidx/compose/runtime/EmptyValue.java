/* Stands in for the dialect type runtime.EmptyValue (see EmptyMarker). */
package androidx.compose.runtime;

public interface EmptyValue {
}
