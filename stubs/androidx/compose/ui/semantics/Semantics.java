/* Stands in for the dialect holder app.accessibility.Semantics: semantics(modifier, block) forwards to SemanticsModifierKt. */
package androidx.compose.ui.semantics;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class Semantics {
    public static Modifier semantics(Modifier modifier, Function1 properties) { return SemanticsModifierKt.semantics(modifier, properties); }
}
