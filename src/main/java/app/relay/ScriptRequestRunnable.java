/*
 * Worker that runs one script request through the core on the current network key and posts the
 * JSON reply back to the tab's handler as a ScriptReplyRunnable, which sends it to the page.
 */
package app.relay;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class ScriptRequestRunnable implements Runnable {
    public final Context context;
    public final String host;
    public final String method;
    public final String path;
    public final int timeoutMs;
    public final TabManager relay;
    public final long startedAt;
    public final int requestId;

    public ScriptRequestRunnable(Context context, String host, String method, String path, int timeoutMs, TabManager tabManager, long startedAt, int requestId) {
        this.context = context;
        this.host = host;
        this.method = method;
        this.path = path;
        this.timeoutMs = timeoutMs;
        this.relay = tabManager;
        this.startedAt = startedAt;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        long jNanoTime = System.nanoTime();
        // Setup comes first, so the core has zone and directory before the network key is taken
        // and the request is sent.
        FennecRelay.ensureSetup(this.context);
        String strCurrentNetworkKey = FennecRelay.currentNetworkKey(this.context);
        JSONObject jSONObjectCallCore = FennecRelay.callCore(new SiteRequestTask(strCurrentNetworkKey, this.host, this.method, this.path, this.timeoutMs));
        // The logged time counts from this run's start; startedAt is only carried through to the
        // reply.
        Log.i("AcmeBrowserFennec", "script request " + this.host + " " + this.method + ": " + jSONObjectCallCore.optInt("status") + " after " + ((System.nanoTime() - jNanoTime) / 1000000) + " ms");
        TabManager tabManager = this.relay;
        tabManager.handler.post(new ScriptReplyRunnable(tabManager, this.startedAt, jSONObjectCallCore, this.requestId));
    }
}
