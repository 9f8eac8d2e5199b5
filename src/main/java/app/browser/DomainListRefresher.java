/*
 * Refreshes domains through RefreshSource as a two-argument task block. invoke makes a fresh
 * instance bound to the given completion and runs its body at once. The body rethrows any failure
 * carried by the resume value, calls RefreshSource.refreshDomains on the source without
 * suspending, and finishes with Success.
 */
package app.browser;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import app.proxy.ZoneList;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

public final class DomainListRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ZoneList source;

    public DomainListRefresher(ZoneList source, Continuation completion) {
        // Arity 2 matches the scope and completion that invoke receives.
        super(2, completion);
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DomainListRefresher(source, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope taskScope = (CoroutineScope) scope;
        DomainListRefresher refresher = (DomainListRefresher) create(taskScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        refresher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        source.refresh();
        return Unit.INSTANCE;
    }
}
