/* Stands in for an unidentified R8-merged class of the page-slot feature that only the orphan AppHelpersKt.RenderPageSlot / RenderAnimatedSlot name (nothing reaches them); it holds the members they use and does nothing. Here: the open overlay's pointer callback (kind 16) holding the close action and the state. */
package H;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class e_2 implements Function1 {
    public final int kind;
    public final Function0 onClose;
    public final o.m_2 state;

    public e_2(int kind, Function0 onClose, o.m_2 state) {
        this.kind = kind;
        this.onClose = onClose;
        this.state = state;
    }

    @Override
    public Object invoke(Object scope) {
        return Unit.INSTANCE;
    }
}
