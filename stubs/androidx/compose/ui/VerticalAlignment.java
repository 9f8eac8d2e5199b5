/* Stands in for the dialect type uicore.VerticalAlignment: an Alignment.Vertical; Compose's vertical alignment values implement it. */
package androidx.compose.ui;

public interface VerticalAlignment extends Alignment.Vertical {
}
