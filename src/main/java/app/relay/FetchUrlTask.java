/*
 * Deferred core fetch of one URL on a given network key; every mode, including the retry's mode 1,
 * makes the same call, so mode only tells the two attempts apart.
 */
package app.relay;

import com.norrotia.fennec.slice.Core;

import kotlin.jvm.functions.Function0;

final class FetchUrlTask implements Function0 {
    public final int mode;
    public final String networkKey;
    public final String url;

    public FetchUrlTask(int mode, String networkKey, String url) {
        this.mode = mode;
        this.networkKey = networkKey;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
            default:
                return Core.INSTANCE.fetchUrl(this.networkKey, this.url);
        }
    }
}
