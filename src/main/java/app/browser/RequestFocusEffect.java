/*
 * The find bar's launched effect: once the bar is composed it asks the remembered FocusRequester
 * for focus, so typing goes straight into the query field.
 */
package app.browser;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RequestFocusEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester focusRequester;

    public RequestFocusEffect(FocusRequester focusRequester, Continuation completion) {
        super(2, completion);
        this.focusRequester = focusRequester;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RequestFocusEffect(focusRequester, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RequestFocusEffect) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        focusRequester.requestFocus();
        return Unit.INSTANCE;
    }
}
