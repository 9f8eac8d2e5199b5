/*
 * Stands in for the dialect modifier helpers (uicore.Modifiers, ui.Modifiers, ui.ComposableLayout):
 * materialize forwards to ComposedModifierKt.materializeModifier, then to Modifier.then.
 */
package androidx.compose.ui;

import androidx.compose.runtime.Composer;

public class Modifiers {
    public static Modifier materialize(Composer composer, Object modifier) { return ComposedModifierKt.materializeModifier(composer, ((Modifier) modifier)); }
    public static Modifier then(Object first, Object second) { return ((Modifier) first).then(((Modifier) second)); }
}
