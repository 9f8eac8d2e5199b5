/*
 * Stands in for androidx.lifecycle.ProcessLifecycleOwner (the lifecycle-process AAR, not served
 * here): the process-wide lifecycle owner, with the counters and flags the library copy in
 * DispatchRunnable reads.
 */
package androidx.lifecycle;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    public static LifecycleOwner get() {
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
