/* Stands in for R8's merged Compose helper class m0.A_2 (pointerInput) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package m0;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;

public final class A_2 {
    public static Modifier a(Object modifier, Object key, PointerInputEventHandler handler) { return SuspendingPointerInputFilterKt.pointerInput(((Modifier) modifier), key, handler); }
}
