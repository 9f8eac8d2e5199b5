/* Stands in for the dialect holder scrolling.Scrolling: rememberState / scroll forward to ScrollKt's rememberScrollState / verticalScroll. */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class Scrolling {
    public static ScrollState rememberState(Composer composer) { return ScrollKt.rememberScrollState(0, composer, 0, 1); }
    public static Modifier scroll(Modifier modifier, ScrollState state) { return ScrollKt.verticalScroll(modifier, state); }
}
