/*
 * Stands in for the dialect modifier helpers (uicore.Modifiers, ui.Modifiers, ui.ComposableLayout):
 * materialize forwards to ComposedModifierKt.materializeModifier, then to Modifier.then.
 */
package androidx.compose.ui;

import androidx.compose.runtime.Composer;

public class Modifiers {
    public static Modifier materialize(Composer composer, Modifier modifier) { return ComposedModifierKt.materializeModifier(composer, modifier); }
    public static Modifier then(Modifier first, Modifier second) { return first.then(second); }
}
