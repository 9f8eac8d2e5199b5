/*
 * Background sync of the Fennec relay directory, started by FennecRelay.scheduleSync (kind 3):
 * asks the core for a newer directory, keeps it in directory.bin and in the core, and stamps the
 * "directory_synced" time that scheduleSync's six-hour rule reads.
 */
package app.relay;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.norrotia.fennec.slice.Core;

import org.json.JSONObject;

public final class DirectorySyncTask implements Runnable {
    public final int kind;
    public final Context context;
    public final String networkKey;

    public DirectorySyncTask(int kind, Context context, String networkKey) {
        this.kind = kind;
        this.context = context;
        this.networkKey = networkKey;
    }

    @Override
    public void run() {
        FennecRelay.ensureSetup(context);
        JSONObject reply = FennecRelay.callCore(new app.relay.CoreCallTask(networkKey, context, 0));
        Log.i("AcmeBrowserFennec", "directory: ok=" + reply.optBoolean("ok") + " " + reply.optString("error"));
        if (!reply.optBoolean("ok")) {
            return;
        }
        String directory = reply.optString("directory");
        if (directory.length() > 0 && !directory.equals("null")) {
            byte[] bytes = Base64.decode(directory, 0);
            FennecRelay.writeAtomic(FennecRelay.directoryFile(context), bytes);
            Core.INSTANCE.setDirectory(bytes);
        }
        context.getSharedPreferences("fennec", 0).edit().putLong("directory_synced", System.currentTimeMillis()).apply();
    }
}
