/*
 * A pointer-input handler that hands a new ObserveMainCoroutine to the scope's awaitPointerEventScope and waits
 * on it. One shared instance serves every caller.
 */
package app.browser;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class PointerEventHandler implements PointerInputEventHandler {
    public static final PointerEventHandler instance = new PointerEventHandler();

    @Override
    public final Object invoke(PointerInputScope scope, Continuation $completion) {
        ObserveMainCoroutine observeMainCoroutine = new ObserveMainCoroutine(null);
        Object objAwaitPointerEventScope = scope.awaitPointerEventScope(observeMainCoroutine, $completion);
        // The suspension marker is passed through so the caller suspends; any other result becomes
        // Unit.
        return objAwaitPointerEventScope == CoroutineSingletons.COROUTINE_SUSPENDED ? objAwaitPointerEventScope : Unit.INSTANCE;
    }
}
