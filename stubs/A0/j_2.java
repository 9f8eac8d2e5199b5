/* Stands in for R8's merged Compose helper class A0.j_2 / A0.q_2 (semantics) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package A0;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsModifierKt;

import kotlin.jvm.functions.Function1;

public final class j_2 {
    public static Modifier a(Object modifier, Function1 properties) { return SemanticsModifierKt.semantics(((Modifier) modifier), properties); }
}
