/* Stands in for an unidentified R8-merged class of the page-slot feature that only the orphan AppHelpersKt.RenderPageSlot / RenderAnimatedSlot name (nothing reaches them); it holds the members they use and does nothing. Here: the pointer-input key of the open overlay. */
package o;

public final class f_2 {
    public static final Object a = new Object();
}
