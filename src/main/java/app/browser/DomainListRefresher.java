/*
 * Refreshes domains through RefreshSource as a two-argument task block. invoke makes a fresh
 * instance bound to the given completion and runs its body at once. The body rethrows any failure
 * carried by the resume value, calls RefreshSource.refreshDomains on the source without
 * suspending, and finishes with Success.
 */
package app.browser;

import continuations.SuspendBlock;

import functions.Callback2;

import results.Success;

import scrolling.Outcomes;

import sources.RefreshSource;

import support.TaskScope;

import tasks.Resumption;

public final class DomainListRefresher extends SuspendBlock implements Callback2 {
    public final RefreshSource source;

    public DomainListRefresher(RefreshSource source, Resumption completion) {
        // Arity 2 matches the scope and completion that invoke receives.
        super(2, completion);
        this.source = source;
    }

    @Override
    public final Resumption create(Resumption completion, Object value) {
        return new DomainListRefresher(source, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        TaskScope taskScope = (TaskScope) scope;
        DomainListRefresher refresher = (DomainListRefresher) create((Resumption) completion, taskScope);
        Success unit = Success.instance;
        refresher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Outcomes.throwOnFailure(result);
        RefreshSource.refreshDomains(source);
        return Success.instance;
    }
}
