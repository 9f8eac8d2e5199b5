/*
 * Delivers a script request's core reply to the tab's engine view, after first lowering the tab's
 * pending count for that request's key.
 */
package app.relay;

import app.ime.view.EngineView;

import java.util.HashMap;

import org.json.JSONObject;

public final class ScriptReplyRunnable implements Runnable {
    public final TabManager relay;
    public final long requestId;
    public final JSONObject reply;
    public final int callbackId;

    public ScriptReplyRunnable(TabManager tabManager, long requestId, JSONObject jSONObject, int callbackId) {
        this.relay = tabManager;
        this.requestId = requestId;
        this.reply = jSONObject;
        this.callbackId = callbackId;
    }

    @Override
    public final void run() {
        TabManager tabManager = this.relay;
        HashMap map = tabManager.retryCounts;
        long j = this.requestId;
        Integer num = (Integer) map.get(Long.valueOf(j));
        // A missing entry counts as 1, so it drops to 0 and is removed; 3 becomes 2 and stays.
        int iIntValue = (num != null ? num.intValue() : 1) - 1;
        HashMap map2 = tabManager.retryCounts;
        if (iIntValue > 0) {
            map2.put(Long.valueOf(j), Integer.valueOf(iIntValue));
        } else {
            map2.remove(Long.valueOf(j));
        }
        // The count is updated before this check, so a paused tab still releases it while the
        // reply is dropped.
        if (tabManager.paused) {
            return;
        }
        JSONObject jSONObject = this.reply;
        boolean zOptBoolean = jSONObject.optBoolean("ok");
        int i = this.callbackId;
        EngineView engineView = tabManager.view;
        if (zOptBoolean) {
            int iOptInt = jSONObject.optInt("status");
            String body = jSONObject.optString("body");
            engineView.sendReply(i, iOptInt, j, body);
            return;
        }
        // A failed reply is sent as status 0 with an empty body.
        engineView.sendReply(i, 0, j, "");
    }
}
