/* Stands in for the dialect type ui.UiModifier as the settings files declare it; Compose's Modifier extends it. */
package androidx.compose.ui;

public interface UiModifier {
}
