/* Stands in for an unidentified R8-merged class of the page-slot feature that only the orphan AppHelpersKt.RenderPageSlot / RenderAnimatedSlot name (nothing reaches them); it holds the members they use and does nothing. Here: the restart block of RenderPageSlot. */
package o;


import kotlin.jvm.functions.Function0;

public final class a_2 {
    public a_2(m_2 state, Function0 onRetry, Object modifier, C.x_2 scrollState, int changed) {
    }
}
