/*
 * Stands in for androidx.webkit.ProxyController (androidx.webkit, not served here): one instance
 * keeps the proxy override it was given (readable through getProxyConfig) and runs the listener on
 * the executor, as the real one does once WebView applied it.
 */
package androidx.webkit;

import java.util.concurrent.Executor;

public final class ProxyController {
    private static final ProxyController INSTANCE = new ProxyController();

    private volatile ProxyConfig config;

    private ProxyController() {
    }

    public static ProxyController getInstance() {
        return INSTANCE;
    }

    public void setProxyOverride(ProxyConfig proxyConfig, Executor executor, Runnable listener) {
        if (proxyConfig == null || executor == null || listener == null) throw new NullPointerException();
        config = proxyConfig;
        executor.execute(listener);
    }

    public void clearProxyOverride(Executor executor, Runnable listener) {
        config = null;
        executor.execute(listener);
    }

    /** The override in force, or null. */
    public ProxyConfig getProxyConfig() {
        return config;
    }
}
