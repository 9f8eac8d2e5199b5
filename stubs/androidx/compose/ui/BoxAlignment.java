/* Stands in for the dialect type uicore.BoxAlignment: an Alignment; Compose's alignment values implement it. */
package androidx.compose.ui;

public interface BoxAlignment extends Alignment {
}
