/*
 * Stands in for Compose UI's RectManager as the library copy AutofillSession names it: the bounds
 * of the layout nodes of a composition, kept only as a handle here.
 */
package androidx.compose.ui.spatial;

public class RectManager {
}
