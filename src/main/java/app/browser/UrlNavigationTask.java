/*
 * Runnable that chooses between the stored callback and an external app by testing url, not
 * target.
 */
package app.browser;

import android.net.Uri;

import app.proxy.ZoneRegistry;
import com.norrotia.browser.BrowserActivity;

import kotlin.jvm.functions.Function0;

/** Runs the callback for zone addresses and opens anything else in an external app. */
public final class UrlNavigationTask implements Runnable {
    public final String url;
    public final Function0 onDenied;
    public final BrowserActivity activity;
    public final String target;

    public UrlNavigationTask(Function0 callback0, BrowserActivity browserActivity, String url, String target) {
        this.url = url;
        this.onDenied = callback0;
        this.activity = browserActivity;
        this.target = target;
    }

    @Override
    public final void run() {
        // The zone test looks only at url, while the external app gets target parsed as a Uri, so
        // callers may pass different strings for the two.
        if (ZoneRegistry.isZone(url)) {
            onDenied.invoke();
        } else {
            Uri externalUri = Uri.parse(target);
            activity.openInExternalApp(externalUri);
        }
    }
}
