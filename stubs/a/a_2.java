/* Stands in for an unidentified R8-merged class of the page-slot feature that only the orphan AppHelpersKt.RenderPageSlot / RenderAnimatedSlot name (nothing reaches them); it holds the members they use and does nothing. Here: the conversion of a value into what the model is built around. */
package a;

public final class a_2 {
    public static Object S(Object value) {
        return value;
    }
}
