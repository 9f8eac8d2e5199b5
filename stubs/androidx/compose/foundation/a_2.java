/*
 * Stands in for R8's merged background/clickable helper class of Compose foundation, under the name
 * the project's Java files call it by. Each member only forwards to BackgroundKt / ClickableKt.
 */
package androidx.compose.foundation;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import kotlin.jvm.functions.Function0;

public final class a_2 {
    /** background(color) with the rectangle shape */
    public static Modifier a(long color, Object m) { return BackgroundKt.background(color, ((Modifier) m)); }
    /** clickable(onClickLabel, role, onClick) with the $default mask */
    public static Modifier d(Object m, String onClickLabel, Role role, Function0 onClick, int mask) { return ClickableKt.clickable(((Modifier) m), onClickLabel, role, onClick, mask); }
}
