/*
 * Stands in for a library executor that runs each task at once on the calling thread (the listener
 * executor DispatchRunnable kind 16 hands to the proxy override).
 */
package executors;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor {
    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
