/*
 * A continuation frame that, on resume, stores the result, sets the top bit of suspendFlags and
 * calls back into the owning RequestQueue's process, passing null and itself. It returns whatever
 * process returns.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import geometry.Bounds;

public final class SuspendingContinuation extends ContinuationImpl {
    public Bounds savedBounds;
    public Object[] savedItems;
    public int savedIndex;
    public int savedCount;
    public Object result;
    public final RequestQueue owner;
    public int suspendFlags;

    public SuspendingContinuation(RequestQueue requestQueue, Continuation continuationFrame) {
        super(continuationFrame);
        this.owner = requestQueue;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
