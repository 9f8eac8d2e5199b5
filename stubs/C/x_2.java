/* Stands in for an unidentified R8-merged class of the page-slot feature that only the orphan AppHelpersKt.RenderPageSlot / RenderAnimatedSlot name (nothing reaches them); it holds the members they use and does nothing. Here: the slot's scroll state. */
package C;

public class x_2 {
}
