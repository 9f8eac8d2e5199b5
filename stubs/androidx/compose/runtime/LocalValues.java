/* Stands in for the dialect type runtime.LocalValues (see LocalMap). */
package androidx.compose.runtime;

public interface LocalValues {
}
