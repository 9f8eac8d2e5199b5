/*
 * Pushes whether the proxy is ready into the activity's proxyReady state, then invokes each callback queued in
 * queuedUrls in order and empties the queue.
 */
package app.browser;

import kotlin.jvm.functions.Function0;

import com.norrotia.browser.BrowserActivity;

import java.util.ArrayList;

public final class UiStateUpdater implements Runnable {

    public final BrowserActivity activity;
    public final boolean proxyReady;

    public UiStateUpdater(BrowserActivity browserActivity, boolean proxyReady) {
        this.activity = browserActivity;
        this.proxyReady = proxyReady;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Boolean bool = this.proxyReady;
        BrowserActivity browserActivity = this.activity;
        browserActivity.proxyReady.setValue(bool);
        ArrayList arrayList = browserActivity.getUrlSubmitQueue();
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            ((Function0) obj).invoke();
        }
        // Clearing after the loop stops each queued callback from running again on a later update.
        arrayList.clear();
    }
}
