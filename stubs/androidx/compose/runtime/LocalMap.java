/* Stands in for the dialect types of the composition-local map (runtime.LocalMap, runtime.LocalValues, H.p0_2): CompositionLocalMap implements them. */
package androidx.compose.runtime;

public interface LocalMap {
}
