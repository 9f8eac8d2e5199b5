/* Stands in for the dialect name ui.ModifierCompanion (see EmptyModifier). */
package androidx.compose.ui;

public final class ModifierCompanion extends EmptyModifier {
}
