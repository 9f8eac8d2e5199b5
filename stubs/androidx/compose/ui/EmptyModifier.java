/*
 * Stands in for the dialect holders and types of Modifier.Companion, the empty modifier
 * (uicore.EmptyModifier, ui.EmptyModifier): INSTANCE is Modifier.Companion itself.
 */
package androidx.compose.ui;

public interface EmptyModifier extends Modifier {
    EmptyModifier INSTANCE = (EmptyModifier) Modifier.Companion;
    EmptyModifier instance = INSTANCE;
}
