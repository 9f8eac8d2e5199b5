/* Stands in for an unidentified R8-merged class of the page-slot feature that only the orphan AppHelpersKt.RenderPageSlot / RenderAnimatedSlot name (nothing reaches them); it holds the members they use and does nothing. Here: the restart block of RenderAnimatedSlot. */
package o;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function0;

public final class b_2 {
    public b_2(m_2 state, Function0 onRetry, C.x_2 scrollState, Object modifier, boolean open, Function0 onClose,
            ComposableLambdaImpl header, int changed) {
    }
}
