/*
 * Stands in for R8's merged focus modifier helper class of Compose UI, under the name the project's
 * Java files call it by. Each member only forwards to the focus modifiers.
 */
package androidx.compose.ui.focus;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class a_2 {
    /** focusRequester(requester) */
    public static Modifier a(Modifier m, FocusRequester requester) { return FocusRequesterModifierKt.focusRequester(m, requester); }
    /** onFocusChanged(onChanged) */
    public static Modifier b(Modifier m, Function1 onChanged) { return FocusRequesterModifierKt.onFocusChanged(m, onChanged); }
}
