/* Stands in for the dialect type arrange.HorizontalArrangement: an Arrangement.Horizontal; Compose's arrangement values implement it. */
package androidx.compose.foundation.layout;

public interface HorizontalArrangement extends Arrangement.Horizontal {
}
