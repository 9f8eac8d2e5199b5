/*
 * The address bar's launched effect keyed on the activity's addressPrefill: it runs applyAddressPrefill
 * (ClearSearchCoroutine.kt), which focuses the field, puts the requested text into it and empties
 * the request.
 */
package app.browser;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import com.norrotia.browser.BrowserActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A suspending block with a single suspension point, where label tracks progress so that a
 * resumption after applyAddressPrefill suspends ends at once with Unit.
 */
public final class FocusRequestEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserActivity activity;
    public final FocusRequester focusRequester;
    public final MutableState requestedFocus;
    public final MutableState fieldValue;
    /**
     * 0 until the first run and 1 once applyAddressPrefill has been called; it is never reset, so
     * each instance makes that call at most once.
     */
    private int label;

    public FocusRequestEffect(BrowserActivity activity, FocusRequester focusRequester, MutableState requestedFocus,
            MutableState fieldValue, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.focusRequester = focusRequester;
        this.requestedFocus = requestedFocus;
        this.fieldValue = fieldValue;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each launch gets a new instance with the same four captured values and a label of 0, so
        // a restarted effect runs applyAddressPrefill again; the scope value is dropped.
        return new FocusRequestEffect(activity, focusRequester, requestedFocus, fieldValue, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FocusRequestEffect) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in on resumption, so an exception from applyAddressPrefill
        // surfaces here rather than counting as completion.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            // Passing this as the continuation makes applyAddressPrefill resume this object when
            // done; invokeSuspend is then re-entered with label 1 and returns Unit.
            Object done = ClearSearchCoroutineKt.applyAddressPrefill(activity, focusRequester, requestedFocus, fieldValue, this);
            // The suspended marker has to go back to the caller unchanged, or the caller would
            // treat the coroutine as finished.
            if (done == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
