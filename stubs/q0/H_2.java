/* Stands in for R8's name of the MeasurePolicy type as the project's R5 files declare it; Compose's measure policies implement it. */
package q0;

public interface H_2 {
}
