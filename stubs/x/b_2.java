/* Stands in for R8's name of the RoundedCornerShape type as the project's R5 files declare it; Compose's RoundedCornerShape implements it. */
package x;

public interface b_2 {
}
