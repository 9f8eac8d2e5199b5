/* Stands in for R8's name of the Alignment.Vertical type as the project's R5 files declare it; Compose's vertical alignments implement it. */
package T;

public interface g_2 {
}
