/*
 * Stands in for Compose UI's RectManager as the library copy AutofillSession names it: the bounds
 * of the layout nodes of a composition, kept only as a handle here.
 */
package B0;

public class b_2 {
}
