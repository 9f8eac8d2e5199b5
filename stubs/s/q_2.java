/* Stands in for R8's name of the Column measure policy type as the project's R5 files declare it; Compose's column policy implements it. */
package s;

public interface q_2 {
}
