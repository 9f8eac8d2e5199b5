/*
 * Stands in for androidx.webkit.WebViewFeature (androidx.webkit, not served here): the proxy
 * override features are supported, since ProxyController below takes the override.
 */
package androidx.webkit;

public final class WebViewFeature {
    public static final String PROXY_OVERRIDE = "PROXY_OVERRIDE";
    public static final String PROXY_OVERRIDE_REVERSE_BYPASS = "PROXY_OVERRIDE_REVERSE_BYPASS";

    private WebViewFeature() {
    }

    public static boolean isFeatureSupported(String feature) {
        return PROXY_OVERRIDE.equals(feature) || PROXY_OVERRIDE_REVERSE_BYPASS.equals(feature);
    }
}
