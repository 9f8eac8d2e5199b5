/*
 * UI-thread step of the update check (kind 2, posted by UpdateCheckTask): keeps a found newer
 * version in the store's updateInfo and in the "update" preference ({version, url}), and records
 * the check time in "updateCheckedAt" so the next check waits 12 hours.
 */
package app.browser;

import android.content.SharedPreferences;

import app.proxy.NewerVersionInfo;

import com.norrotia.browser.BrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateInfoSaver implements Runnable {
    public final int kind;
    public final BrowserActivity activity;
    public final NewerVersionInfo info;

    public UpdateInfoSaver(int kind, BrowserActivity activity, NewerVersionInfo info) {
        this.kind = kind;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void run() {
        SharedPreferences.Editor editor = ((SharedPreferences) activity.getStore().prefs).edit();
        if (info != null) {
            activity.getStore().updateInfo.setValue(info);
            try {
                editor.putString("update", new JSONObject().put("version", info.version).put("url", info.url).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        editor.putLong("updateCheckedAt", System.currentTimeMillis()).apply();
        activity.setRefreshTick(activity.getRefreshTick() + 1);
    }
}
