/* Stands in for the dialect holder pointer.PointerInputs: pointerInput forwards to SuspendingPointerInputFilterKt. */
package androidx.compose.ui.input.pointer;

import androidx.compose.ui.Modifier;

public final class PointerInputs {
    public static Modifier pointerInput(Modifier modifier, Object key, PointerInputEventHandler handler) { return SuspendingPointerInputFilterKt.pointerInput(modifier, key, handler); }
}
