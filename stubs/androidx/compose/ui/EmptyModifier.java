/*
 * Stands in for the dialect holders and types of Modifier.Companion, the empty modifier
 * (uicore.EmptyModifier, ui.EmptyModifier, ui.ModifierCompanion): INSTANCE is Modifier.Companion itself.
 */
package androidx.compose.ui;

public interface EmptyModifier extends Modifier {
    Modifier INSTANCE = Modifier.Companion;
    Modifier instance = INSTANCE;
}
