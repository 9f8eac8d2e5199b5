/* Stands in for an unidentified R8-merged class of the page-slot feature that only the orphan AppHelpersKt.RenderPageSlot / RenderAnimatedSlot name (nothing reaches them); it holds the members they use and does nothing. Here: the value variant that carries something to render, in a. */
package o;

public class k_2 extends l_2 {
    public Object a;
}
