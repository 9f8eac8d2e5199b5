/*
 * Deferred core call that reads one saved file from the app's fennec folder and passes its bytes,
 * with the string argument, to the core when invoke() runs; mode picks both the file and the call.
 */
package app.relay;

import android.content.Context;

import com.norrotia.fennec.slice.Core;

import kotlin.jvm.functions.Function0;

public final class CoreCallTask implements Function0 {
    public final int mode;
    public final Context context;
    public final String argument;

    public CoreCallTask(Context context, String argument) {
        // The two-argument form always means mode 1, which opens a URL from the saved page store.
        this.mode = 1;
        this.context = context;
        this.argument = argument;
    }

    public CoreCallTask(String argument, Context context, int mode) {
        this.mode = mode;
        this.argument = argument;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Core.INSTANCE.syncDirectory(this.argument, FennecRelay.readBytes(FennecRelay.directoryFile(this.context)));
            case 1:
                return Core.INSTANCE.pagesOpenUrl(FennecRelay.readBytes(FennecRelay.pagesFile(this.context)), this.argument);
            default:
                return Core.INSTANCE.syncNames(this.argument, FennecRelay.readBytes(FennecRelay.zoneFile(this.context)));
        }
    }
}
