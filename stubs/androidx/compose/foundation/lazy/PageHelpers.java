/*
 * Stands in for the dialect holder of LazyColumn's R8 form (app.norrotia.web.PageHelpers.Toolbar):
 * it forwards to LazyDslKt.LazyColumn.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public class PageHelpers {
    public static void Toolbar(int changed, int mask, Composer composer, Function1 content, Object state, Modifier modifier, Object padding,
            Object reverse, Object arrangement, Object alignment, Object fling, boolean userScroll) {
        LazyDslKt.LazyColumn(changed, mask, composer, content, state, modifier, padding, reverse, arrangement, alignment, fling, userScroll);
    }

}
