/* Stands in for the dialect types of Composer's empty-slot marker (runtime.EmptyMarker, runtime.EmptyValue, H.Y_2): Composer.Empty implements them. */
package androidx.compose.runtime;

public interface EmptyMarker {
}
