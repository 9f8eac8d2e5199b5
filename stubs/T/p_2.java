/* Stands in for R8's name of the Modifier type as the project's R5 files declare it; Compose's Modifier extends it. */
package T;

public interface p_2 {
}
