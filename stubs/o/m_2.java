/* Stands in for an unidentified R8-merged class of the page-slot feature that only the orphan AppHelpersKt.RenderPageSlot / RenderAnimatedSlot name (nothing reaches them); it holds the members they use and does nothing. Here: the slot state, whose a holds the current o.l_2. */
package o;

import androidx.compose.runtime.State;

public class m_2 {
    public State a;
}
