/* Stands in for R8's name of the graphics Path type as PathIconStyles declares it; Compose's Path implements it. */
package a0;

public interface h_2 {
}
