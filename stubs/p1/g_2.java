/*
 * Stands in for the two lambdas of androidx's view-tree owner lookup as R8 named them, used only by the
 * orphan AppHelpersKt.getViewOwner: f steps from a view to its parent view, g reads the owner a view
 * keeps as its tag.
 */
package p1;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class g_2 {
    public static final Function1 f = view -> ((View) view).getParent() instanceof View ? ((View) view).getParent() : null;
    public static final Function1 g = view -> ((View) view).getTag() instanceof f_2 ? ((View) view).getTag() : null;
}
