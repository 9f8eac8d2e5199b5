/* Stands in for an unidentified R8-merged class of the page-slot feature that only the orphan AppHelpersKt.RenderPageSlot / RenderAnimatedSlot name (nothing reaches them); it holds the members they use and does nothing. Here: the slot's value type. */
package o;

public class l_2 {
}
