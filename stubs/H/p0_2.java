/* Stands in for R8's name of the composition-local map type (see androidx.compose.runtime.LocalMap). */
package H;

public interface p0_2 {
}
