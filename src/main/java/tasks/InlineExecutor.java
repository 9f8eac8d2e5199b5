/*
 * Executor that runs each task at once on the calling thread; kind 1 is the one BrowserActivity
 * hands to ProxyController.setProxyOverride.
 */
package tasks;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
    public final int kind;

    public InlineExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
