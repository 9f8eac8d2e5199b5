/*
 * A two-argument suspend block. When invoked with a TaskScope and a continuation, it makes a fresh
 * copy bound to that scope and runs it at once. Running first starts a RevealBoundsTask for the
 * host, layout and supplier, then a RevealActionTask for the host and completion action, and
 * returns the value from starting the second. Each copy keeps the original's captured values, so
 * one block can be launched in several scopes.
 */
package app.coroutines2;

import app.browser.bridge.SuspendBlock;
import app.core.AppHelpersKt;

import callbacks.Callback2;

import common.ValueSupplier;

import coroutines.Resumable;

import nodes.NodeLayout;

import results.Success;

import tasks.TaskScope;
import tasks.Tasks;

import ui.NodeAction;

public final class DomainSyncCoroutine extends SuspendBlock implements Callback2 {
    /**
     * Set only on copies made by create. resumeWithResult casts it to TaskScope, so the block must
     * be started through invoke or create rather than resumed directly.
     */
    public Object scope;
    public final MeasuredNode host;
    public final NodeLayout context;
    public final ValueSupplier callback;
    public final NodeAction completion;

    public DomainSyncCoroutine(MeasuredNode measuredNode, NodeLayout nodeLayout, ValueSupplier valueSupplier, NodeAction nodeAction, Resumable resumable) {
        super(2, resumable);
        this.host = measuredNode;
        this.context = nodeLayout;
        this.callback = valueSupplier;
        this.completion = nodeAction;
    }

    @Override
    public final Resumable create(Resumable resumable, Object newScope) {
        ValueSupplier valueSupplier = this.callback;
        NodeAction nodeAction = this.completion;
        NodeLayout nodeLayout = this.context;
        DomainSyncCoroutine domainSyncCoroutine = new DomainSyncCoroutine(this.host, nodeLayout, valueSupplier, nodeAction, resumable);
        domainSyncCoroutine.scope = newScope;
        return domainSyncCoroutine;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        TaskScope taskScope = (TaskScope) arg1;
        return ((DomainSyncCoroutine) create((Resumable) arg2, taskScope)).resumeWithResult(Success.VALUE);
    }

    @Override
    public final Object resumeWithResult(Object value) {
        AppHelpersKt.rethrowIfFailed(value);
        TaskScope taskScope = (TaskScope) this.scope;
        NodeLayout nodeLayout = this.context;
        ValueSupplier valueSupplier = this.callback;
        MeasuredNode measuredNode = this.host;
        Tasks.start(taskScope, null, new RevealBoundsTask(measuredNode, nodeLayout, valueSupplier, null), 3);
        NodeAction nodeAction = this.completion;
        return Tasks.start(taskScope, null, new RevealActionTask(measuredNode, nodeAction, null), 3);
    }
}
