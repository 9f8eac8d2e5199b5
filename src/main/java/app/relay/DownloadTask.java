/*
 * Deferred core download of a URL into a target file, which the core receives as a path;
 * FennecRelay.download runs it through callCore, and the core's reply string becomes that method's
 * JSON result.
 */
package app.relay;

import com.norrotia.fennec.slice.Core;

import kotlin.jvm.functions.Function0;

import java.io.File;

final class DownloadTask implements Function0 {
    public final int mode;
    public final String networkKey;
    public final String url;
    public final File targetFile;

    public DownloadTask(String networkKey, String url, File file, int mode) {
        this.mode = mode;
        this.networkKey = networkKey;
        this.url = url;
        this.targetFile = file;
    }

    @Override
    public final Object invoke() {
        // Mode 0 and the retry's mode 1 both take this branch, so a retry repeats the same
        // download.
        switch (this.mode) {
            case 0:
            default:
                Core core = Core.INSTANCE;
                String currentNetworkKey = this.networkKey;
                String url = this.url;
                File file = this.targetFile;
                String path = file.getPath();
                return core.downloadUrl(currentNetworkKey, url, path);
        }
    }
}
