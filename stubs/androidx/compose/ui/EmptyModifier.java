/*
 * Stands in for the dialect holders of Modifier.Companion, the empty modifier (uicore.EmptyModifier,
 * ui.EmptyModifier, ui.ModifierCompanion): INSTANCE is Modifier.Companion itself.
 */
package androidx.compose.ui;

public class EmptyModifier {
    public static final Modifier INSTANCE = Modifier.Companion;
    public static final Modifier instance = INSTANCE;
}
