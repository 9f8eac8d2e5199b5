/*
 * Runnable whose kind picks the work: kind 1 looks up a newer version and posts the result to the
 * UI thread, while every other kind bumps the activity's tab count by one.
 */
package app.browser;

import app.proxy.NewerVersionInfo;
import app.proxy.UpdateChecker;

import com.norrotia.browser.BrowserActivity;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;

public final class UpdateCheckTask implements Runnable {
    public final int kind;
    public final BrowserActivity activity;

    public UpdateCheckTask(BrowserActivity browserActivity, int kind) {
        this.kind = kind;
        this.activity = browserActivity;
    }

    @Override
    public final void run() {
        BrowserActivity browserActivity = this.activity;
        switch (kind) {
            case 0:
                browserActivity.setRefreshTick(browserActivity.getRefreshTick() + 1);
                return;
            case 1:
                Object m;
                try {
                    UpdateChecker checker = UpdateChecker.INSTANCE;
                    String current = (String) browserActivity.getAppVersion().getValue();
                    try {
                        // The lookup runs on whichever thread calls run(); only the result handoff
                        // below moves to the UI thread.
                        m = checker.fetchUpdate("https://updates.example/downloads.json", current);
                    } catch (IOException e) {
                        // Fall back to the second host when the first one fails.
                        m = checker.fetchUpdate("https://mirror.example/downloads.json", current);
                    }
                } catch (Throwable t) {
                    // Catches every failure, including an IOException from the second host, which
                    // the inner catch does not cover.
                    m = ResultKt.createFailure(t);
                }
                // A failure ends the task silently: there is no retry beyond the second host and
                // nothing reaches the UI.
                if (m instanceof Result.Failure) {
                    return;
                }
                NewerVersionInfo info = (NewerVersionInfo) m;
                // UpdateInfoSaver kind 2 receives the activity and the version info on the UI thread.
                browserActivity.runOnUiThread(new UpdateInfoSaver(2, browserActivity, info));
                return;
            default:
                browserActivity.setRefreshTick(browserActivity.getRefreshTick() + 1);
                return;
        }
    }
}
