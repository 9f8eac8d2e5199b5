/* Stands in for an unidentified R8-merged class of the page-slot feature that only the orphan AppHelpersKt.RenderPageSlot / RenderAnimatedSlot name (nothing reaches them); it holds the members they use and does nothing. Here: the renderer's remembered model, built around one value. */
package o;

public class g_2 {
    public final Object value;

    public g_2(Object value) {
        this.value = value;
    }
}
