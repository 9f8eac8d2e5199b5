/*
 * WebView helpers for BrowserTab: classifySecurity picks the address shield, loadErrorPage shows an
 * error page that keeps the failed address in the address bar, and applySettings pushes the
 * store's dark-pages setting and the tab's desktop-site flag into its WebView (Fennec page tabs
 * have none and are skipped).
 */
package app.norrotia.web;

import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.browser.BrowserTab;
import app.browser.ErrorKind;
import app.browser.SiteSecurity;
import app.data.BrowserStore;
import app.proxy.ZoneRegistry;

public final class PageHelpers {
    /** fp pages are Fennec, zone hosts and hosts whose certificate the app checked are Pat. */
    public static SiteSecurity classifySecurity(BrowserTab tab, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        if (scheme.equals("fp")) {
            return SiteSecurity.Fennec;
        }
        if (!host.isEmpty() && (ZoneRegistry.isZone(host) || tab.handledHosts.contains(host))) {
            return SiteSecurity.Pat;
        }
        if (scheme.equals("https")) {
            return SiteSecurity.Secure;
        }
        if (scheme.equals("http")) {
            return SiteSecurity.NotSecure;
        }
        return SiteSecurity.None;
    }

    /**
     * Loads the error page as about:blank with the failed address pending, so filterUrl keeps
     * showing that address; pendingTitle carries the error's headline.
     */
    public static void loadErrorPage(BrowserTab tab, String url, ErrorKind kind, String description) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            host = url;
        }
        String title;
        String text;
        switch (kind) {
            case NoSuchPat:
                title = "No such site";
                text = "No site is registered under the name " + host + ".";
                break;
            case NoProxy:
                title = "Not connected yet";
                text = "The browser is still starting its connection to the zones. Try again in a moment.";
                break;
            case Certificate:
                title = "Certificate refused";
                text = "The certificate of " + host + " could not be checked, so the page was not opened.";
                break;
            default:
                title = "Can't reach the site";
                text = host + " couldn't be reached." + (description.isEmpty() ? "" : " (" + description + ")");
                break;
        }
        tab.pendingTitle = title;
        tab.pendingUrl = url;
        String html = "<!doctype html><meta name=\"viewport\" content=\"width=device-width\"><h1>" + Html.escapeHtml(title)
                + "</h1><p>" + Html.escapeHtml(text) + "</p>";
        tab.requireWebView().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /** Dark pages from the store and the desktop user agent from the tab's desktopMode. */
    public static void applySettings(BrowserTab tab, BrowserStore store) {
        WebView webView = tab.webView;
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        boolean dark = store.darkPages.getValue();
        if (Build.VERSION.SDK_INT >= 33) {
            settings.setAlgorithmicDarkeningAllowed(dark);
        } else {
            settings.setForceDark(dark ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }
        String mobile = WebSettings.getDefaultUserAgent(webView.getContext()) + " NorrotiaBrowser/0.1";
        if (tab.isDesktopMode()) {
            settings.setUserAgentString(mobile.replace(" Mobile", "").replaceFirst("\\(Linux; Android[^)]*\\)", "(X11; Linux x86_64)"));
        } else {
            settings.setUserAgentString(mobile);
        }
    }
}
