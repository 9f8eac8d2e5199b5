/*
 * Bridges the activity to two helpers that share one class with three slots (primary, secondary,
 * tertiary). For downloads, (activity, store, onChanged): openDownloadStream opens a file in the
 * public Downloads folder, downloadToStream fetches a zone address through the local proxy, and
 * onChanged (a BrowserTask) refreshes the screen afterwards. As a Fennec page tab's listener,
 * (textRef, activity, tabRef) built in AppHelpersKt.createPageState: updateTab mirrors the
 * TabManager's current page into its BrowserTab (and each newly shown page into the history) and
 * showMessage shows a toast.
 */
package app.browser.bridge;

import android.os.Environment;
import android.widget.Toast;

import app.browser.BrowserTab;
import app.browser.LazyHolder;
import app.browser.LocalHostVerifier;
import app.browser.SiteSecurity;
import app.data.BrowserStore;
import app.proxy.ProxyServer;
import app.proxy.ZoneManager;
import app.relay.PageState;
import app.relay.PageStatus;
import app.relay.TabManager;

import com.norrotia.browser.BrowserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import kotlin.Pair;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class BrowserStateHolder {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final BrowserActivity activity;
    /** The download store; null for a page tab's listener. */
    public final BrowserStore store;
    /** A page tab's listener: the holder of its BrowserTab (the tertiary slot); null for downloads. */
    public final Ref.ObjectRef tabRef;

    public BrowserStateHolder(BrowserActivity activity, BrowserStore store, Function0 onChanged) {
        this.primary = activity;
        this.secondary = store;
        this.tertiary = onChanged;
        this.activity = activity;
        this.store = store;
        this.tabRef = null;
    }

    public BrowserStateHolder(Ref.ObjectRef textRef, BrowserActivity activity, Ref.ObjectRef tabRef) {
        this.primary = textRef;
        this.secondary = activity;
        this.tertiary = tabRef;
        this.activity = activity;
        this.store = null;
        this.tabRef = tabRef;
    }

    /** Opens Downloads/fileName for writing; the second value is the location kept on the entry. */
    public final Pair openDownloadStream(String fileName, String mimeType) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, fileName);
        return new Pair(new FileOutputStream(file), file.getPath());
    }

    /** Fetches url through the local proxy, as the site cache does, and copies the body to out. */
    public static void downloadToStream(String url, String userAgent, OutputStream out) throws IOException {
        ProxyServer server = ZoneManager.proxyServer;
        if (server == null) {
            throw new IOException("the local proxy is not running");
        }
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getServerSocket().getLocalPort()));
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(proxy);
        try {
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(((SSLContext) LazyHolder.value.getValue()).getSocketFactory());
                ((HttpsURLConnection) conn).setHostnameVerifier(new LocalHostVerifier(0));
            }
            conn.setRequestProperty("User-Agent", userAgent);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(120000);
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("the site answered " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteStreamsKt.copyTo(in, out, 8192);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Copies the page tab's address, title, loading state, history flags and shield into its BrowserTab. */
    public final void updateTab(TabManager manager) {
        BrowserTab tab = (BrowserTab) ((Ref.ObjectRef) tertiary).element;
        if (tab == null) {
            return;
        }
        PageState page = manager.getCurrentPage();
        tab.setUrl(manager.getCurrentUrl());
        tab.pageTitle.setValue(page != null ? page.title : "");
        tab.loading.setValue(manager.getCurrentState() == PageStatus.Loading);
        tab.canGoBack.setValue(manager.currentIndex > 0);
        tab.canGoForward.setValue(manager.currentIndex < manager.pages.size() - 1);
        tab.shieldState.setValue(page != null && page.state == PageStatus.Saved ? SiteSecurity.Saved : SiteSecurity.Fennec);
        // primary holds the last address put in the history, so each shown fp:// page is recorded once.
        Ref.ObjectRef recorded = (Ref.ObjectRef) primary;
        String url = manager.getCurrentUrl();
        if (page != null && (page.state == PageStatus.Live || page.state == PageStatus.Saved) && !url.equals(recorded.element)) {
            recorded.element = url;
            activity.getStore().recordHistory(url, page.title != null ? page.title : "");
        }
        activity.onTabStateChanged(tab);
    }

    public final void showMessage(String message) {
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
    }
}
