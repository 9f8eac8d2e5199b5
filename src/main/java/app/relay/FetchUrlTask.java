/*
 * Deferred core fetch of one URL on a given network key; every mode, including the retry's mode 1,
 * makes the same call, so mode only tells the two attempts apart.
 */
package app.relay;

import com.norrotia.fennec.slice.Core;

final class FetchUrlTask implements M1.a_2 {
    public final int mode;
    public final String networkKey;
    public final String url;

    public FetchUrlTask(int i, String str, String str2) {
        this.mode = i;
        this.networkKey = str;
        this.url = str2;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0:
            default:
                return Core.a.fetchUrl(this.networkKey, this.url);
        }
    }
}
