/* Stands in for the dialect name ui.ModifierCompanion (see EmptyModifier). */
package androidx.compose.ui;

public interface ModifierCompanion extends EmptyModifier {
    ModifierCompanion INSTANCE = (ModifierCompanion) Modifier.Companion;
}
