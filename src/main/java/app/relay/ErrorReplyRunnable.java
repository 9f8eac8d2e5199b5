/*
 * Sends an empty reply for a request to the tab's engine view, with status 503 when failed is set
 * and 404 otherwise, and passes startedAt through unchanged.
 */
package app.relay;

import app.ime.view.EngineView;

public final class ErrorReplyRunnable implements Runnable {
    public final TabManager relay;
    public final long startedAt;
    public final int requestId;
    public final boolean failed;

    public ErrorReplyRunnable(TabManager tabManager, long startedAt, int requestId, boolean failed) {
        this.relay = tabManager;
        this.startedAt = startedAt;
        this.requestId = requestId;
        this.failed = failed;
    }

    @Override
    public final void run() {
        EngineView engineView = this.relay.view;
        int i = this.failed ? 503 : 404;
        long j = this.startedAt;
        engineView.sendReply(this.requestId, i, j, "");
    }
}
