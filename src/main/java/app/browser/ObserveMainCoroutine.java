/*
 * The block PointerEventHandler hands to awaitPointerEventScope: runs observeMain
 * (ObserveMainCoroutine.kt) on the scope it receives.
 */
package app.browser;

import androidx.compose.ui.input.pointer.AwaitPointerEventScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ObserveMainCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The pointer scope received through create; on an instance built only with the constructor it
     * stays null.
     */
    private Object scope;
    /**
     * Set to 1 before observeMain is called, so re-entering after a suspension returns Unit
     * without a second call.
     */
    private int label;

    public ObserveMainCoroutine(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ObserveMainCoroutine copy = new ObserveMainCoroutine(completion);
        // Unlike the constructor, create keeps the value it receives, which here is the scope
        // passed in by awaitPointerEventScope.
        copy.scope = value;
        return copy;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ObserveMainCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure delivered on resumption is rethrown rather than treated as completion.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            // observeMain gets this object as its continuation and resumes it when it returns.
            Object done = ObserveMainCoroutineKt.observeMain((AwaitPointerEventScope) scope, this);
            if (done == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
