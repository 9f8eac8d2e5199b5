/*
 * Sends a page's form submission through the relay core off the main thread and hands the reply
 * back to the tab. run() turns the JSON body into text and reads the tab's version. It sets up the
 * relay and reads the current network key, then makes one blocking callCore request with a
 * DownloadTask. The JSON result is logged and posted to the tab's main-looper handler, tagged with
 * this task's request id.
 */
package app.relay;

import android.content.Context;
import android.util.Log;

import app.browser.DownloadTask;
import app.callbacks.ResultRunnable;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class FormSubmitTask implements Runnable {
    public final Context context;
    public final String pageUrl;
    public final JSONObject body;
    public final TabManager manager;
    public final String requestId;

    public FormSubmitTask(Context context, String pageUrl, JSONObject body, TabManager manager, String requestId) {
        this.context = context;
        this.pageUrl = pageUrl;
        this.body = body;
        this.manager = manager;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        String lastKey = FennecRelay.lastNetworkKey;
        Context context = this.context;
        Intrinsics.checkNotNull(context);
        String pageUrl = this.pageUrl;
        String bodyText = this.body.toString();
        Intrinsics.checkNotNullExpressionValue(bodyText, "toString(...)");
        TabManager tabManager = this.manager;
        String version = tabManager.version;
        Intrinsics.checkNotNullParameter(version, "version");
        // Setup runs before the network key is read and the core call is made, so both see a
        // prepared relay.
        FennecRelay.ensureSetup(context);
        String currentNetworkKey = FennecRelay.currentNetworkKey(context);
        JSONObject callCore = FennecRelay.callCore(new DownloadTask(currentNetworkKey, pageUrl, bodyText, version));
        // optBoolean and optString fall back to false and an empty string when the reply lacks
        // "ok" or "error", so this log line never fails on a sparse reply.
        Log.i("PatBrowserFennec", "form: ok=" + callCore.optBoolean("ok") + " " + callCore.optString("error"));
        // Posting through the tab's handler moves result handling onto the main looper, away from
        // the thread that made the blocking call.
        tabManager.handler.post(new ResultRunnable(tabManager, callCore, this.requestId, 1));
    }
}
