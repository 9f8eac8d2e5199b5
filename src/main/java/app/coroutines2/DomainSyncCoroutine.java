/*
 * A two-argument suspend block. When invoked with a TaskScope and a continuation, it makes a fresh
 * copy bound to that scope and runs it at once. Running first starts a RevealBoundsTask for the
 * host, layout and supplier, then a RevealActionTask for the host and completion action, and
 * returns the value from starting the second. Each copy keeps the original's captured values, so
 * one block can be launched in several scopes.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

import kotlin.coroutines.Continuation;

import nodes.NodeLayout;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import ui.NodeAction;

public final class DomainSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only on copies made by create. resumeWithResult casts it to TaskScope, so the block must
     * be started through invoke or create rather than resumed directly.
     */
    public Object scope;
    public final MeasuredNode host;
    public final NodeLayout context;
    public final Function0 callback;
    public final NodeAction completion;

    public DomainSyncCoroutine(MeasuredNode measuredNode, NodeLayout nodeLayout, Function0 valueSupplier, NodeAction nodeAction, Continuation resumable) {
        super(2, resumable);
        this.host = measuredNode;
        this.context = nodeLayout;
        this.callback = valueSupplier;
        this.completion = nodeAction;
    }

    @Override
    public final Continuation create(Object newScope, Continuation resumable) {
        Function0 valueSupplier = this.callback;
        NodeAction nodeAction = this.completion;
        NodeLayout nodeLayout = this.context;
        DomainSyncCoroutine domainSyncCoroutine = new DomainSyncCoroutine(this.host, nodeLayout, valueSupplier, nodeAction, resumable);
        domainSyncCoroutine.scope = newScope;
        return domainSyncCoroutine;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        CoroutineScope taskScope = (CoroutineScope) arg1;
        return ((DomainSyncCoroutine) create(taskScope, (Continuation) arg2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        CoroutineScope taskScope = (CoroutineScope) this.scope;
        NodeLayout nodeLayout = this.context;
        Function0 valueSupplier = this.callback;
        MeasuredNode measuredNode = this.host;
        BuildersKt.launch(taskScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RevealBoundsTask(measuredNode, nodeLayout, valueSupplier, null));
        NodeAction nodeAction = this.completion;
        return BuildersKt.launch(taskScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RevealActionTask(measuredNode, nodeAction, null));
    }
}
