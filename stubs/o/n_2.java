/* Stands in for an unidentified R8-merged class of the page-slot feature that only the orphan AppHelpersKt.RenderPageSlot / RenderAnimatedSlot name (nothing reaches them); it holds the members they use and does nothing. Here: the renderer of a model. */
package o;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

public final class n_2 {
    public static void c(g_2 model, Function0 onRetry, C.x_2 scrollState, Composer composer, int changed) {
    }
}
