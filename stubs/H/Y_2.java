/* Stands in for R8's name of the type of Composer's empty-slot marker (see androidx.compose.runtime.EmptyMarker). */
package H;

public interface Y_2 {
}
