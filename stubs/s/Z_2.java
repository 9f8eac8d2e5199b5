/* Stands in for R8's name of the Row measure policy type as the project's R5 files declare it; Compose's row policy implements it. */
package s;

public interface Z_2 {
}
