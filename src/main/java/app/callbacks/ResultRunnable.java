/*
 * Takes a Fennec form post's reply back to its tab on the main thread (FormSubmitTask): when the
 * post went through and the tab still shows the page that sent it, the page is loaded again so it
 * shows the reply; a failed post is told to the user.
 */
package app.callbacks;

import app.relay.TabManager;

import org.json.JSONObject;

public final class ResultRunnable implements Runnable {
    public final TabManager manager;
    public final JSONObject reply;
    public final String pageUrl;
    public final int kind;

    public ResultRunnable(TabManager manager, JSONObject reply, String pageUrl, int kind) {
        this.manager = manager;
        this.reply = reply;
        this.pageUrl = pageUrl;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!reply.optBoolean("ok")) {
            manager.listener.showMessage("The form didn't send: " + reply.optString("error"));
        } else if (!manager.paused && manager.getCurrentUrl().equals(pageUrl)) {
            manager.reload();
        }
    }
}
