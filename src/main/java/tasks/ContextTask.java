/*
 * Background job bound to the application context. Kind 2, started by BrowserActivity.onPause
 * once the Fennec core is set up, saves the core's relays to fennec/relays.bin, the file
 * FennecRelay.ensureSetup imports on the next start.
 */
package tasks;

import android.content.Context;

import app.relay.FennecRelay;

import com.norrotia.fennec.slice.Core;

import java.io.File;

public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        synchronized (FennecRelay.storeLock) {
            FennecRelay.writeAtomic(new File(FennecRelay.fennecDir(context), "relays.bin"), Core.INSTANCE.relaysExport());
        }
    }
}
