/*
 * The Fennec settings effect: runs loadNamesInfo (LoadUrlCoroutine.kt), which fills the given state with
 * the names warning of NamesInfoLoader.
 */
package app.browser;

import androidx.compose.runtime.MutableState;

import com.norrotia.browser.BrowserActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserActivity activity;
    public final MutableState urlState;
    /**
     * Starts at 0 and becomes 1 just before loadNamesInfo is called, so a resumption skips the
     * call and finishes.
     */
    private int label;

    public LoadUrlCoroutine(BrowserActivity activity, MutableState urlState, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.urlState = urlState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance keeps the same activity and state but starts with label 0; the scope
        // value is not stored.
        return new LoadUrlCoroutine(activity, urlState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Launching runs a new instance from the start, with Unit as the first result.
        return ((LoadUrlCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure delivered on resumption is rethrown here instead of being treated as success.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            // This object is the continuation, so loadNamesInfo resumes it when finished and the
            // second pass returns Unit.
            Object done = LoadUrlCoroutineKt.loadNamesInfo(activity, urlState, this);
            if (done == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return done;
            }
        }
        // Reached both when loadNamesInfo returns without suspending and after it resumes this
        // object.
        return Unit.INSTANCE;
    }
}
