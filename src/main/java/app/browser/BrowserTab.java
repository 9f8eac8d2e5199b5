/*
 * Holds one browser tab, backed either by an EngineSession or by an Android WebView that
 * requireWebView hands out and that throws when absent. The observable fields start as empty
 * strings, FALSE, zero or null in the constructor and are updated from outside, for example by
 * FindResultListener. load separates any together link from the address, records the address and
 * the site name, then gives the WebView either a direct address from SiteLinks or the address
 * itself. The static helpers map a name derived from the lowercased host to a site. close tears
 * down whichever backend the tab has.
 */
package app.browser;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import app.engine.EngineSession;
import app.ime.view.EngineView;
import app.sites.SiteDirectory;
import app.sites.SiteLinks;
import app.sites.SiteNames;
import app.sites.SiteRegistry;
import app.ui.MethodReference;
import app.ui.TogetherLinks;

import com.norrotia.fennec.slice.Core;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

public final class BrowserTab {
    /**
     * load clears pendingTitle and pendingAddress before loading; displayedUrl reads
     * pendingAddress and clears it.
     */
    public String pendingTitle;
    public String pendingAddress;
    public final long id;
    public final WebView webView;
    public final Long parentId;
    /**
     * When this is non-null, goBack and close act on the session and not on the WebView.
     */
    public final EngineSession session;
    public final H.l0_2 url;
    public final H.l0_2 title;
    public final H.j0_2 progress;
    public final H.l0_2 loading;
    public final H.l0_2 canGoBack;
    public final H.l0_2 canGoForward;
    public final H.l0_2 mode;
    public final H.l0_2 findVisible;
    public final H.j0_2 findMatchCount;
    public final H.j0_2 findActiveOrdinal;
    public final HashSet handledHosts;
    public final H.l0_2 desktopMode;
    public final H.l0_2 statusText;
    public String siteName;
    /**
     * Starts null. load sets it only when the address carries a together link and never clears it.
     */
    public final H.l0_2 togetherLink;

    public BrowserTab(long id, WebView webView, Long parentId, EngineSession session) {
        this.id = id;
        this.webView = webView;
        this.parentId = parentId;
        this.session = session;
        url = H.b_2.n("");
        title = H.b_2.n("");
        progress = new H.j0_2(100);
        Boolean no = Boolean.FALSE;
        loading = H.b_2.n(no);
        canGoBack = H.b_2.n(no);
        canGoForward = H.b_2.n(no);
        mode = H.b_2.n(TabMode.None);
        findVisible = H.b_2.n(no);
        findMatchCount = new H.j0_2(0);
        findActiveOrdinal = new H.j0_2(0);
        handledHosts = new HashSet<>();
        desktopMode = H.b_2.n(no);
        statusText = H.b_2.n("");
        siteName = "";
        togetherLink = H.b_2.n(null);
    }

    /** Maps an https address on a known site name to the address of that site, else returns it unchanged. */
    public static String toSiteAddress(String address) {
        Map names = SiteDirectory.names();
        String trimmed = V1.f_2.F0(address).toString();
        G1.f_2 match = N1.t_2.a(SiteLinks.URL_PATTERN, trimmed);
        String rewritten = null;
        if (match != null) {
            // Pattern groups 1 to 3 are read as scheme, host and path.
            String scheme = (String) ((V1.d_2) match.o()).get(1);
            String host = (String) ((V1.d_2) match.o()).get(2);
            String path = (String) ((V1.d_2) match.o()).get(3);
            // Only https hosts are rewritten, and only when the host has neither '@' nor ':';
            // anything else keeps rewritten null.
            if (V1.m_2.d0(scheme, "https") && !V1.f_2.l0(host, '@') && !V1.f_2.l0(host, ':')) {
                String lower = host.toLowerCase(Locale.ROOT);
                String site = (String) names.get(V1.f_2.G0(lower, '.'));
                if (site != null) {
                    rewritten = H.r_2.k("https://", site, !V1.m_2.h0(path, "/", false) ? "/".concat(path) : path);
                }
            }
        }
        // Any failed step returns the address exactly as given, not the value that was matched
        // against the pattern.
        if (rewritten == null) {
            return address;
        }
        return rewritten;
    }

    /**
     * Uses the same name derivation as updateSiteName. The host counts as a site host when that
     * name is known to SiteNames or is a key of the directory's names map. A null host throws
     * NullPointerException at toLowerCase, unlike getHost, which maps a null host to "".
     */
    public static boolean isSiteHost(String host) {
        String lower = host.toLowerCase(Locale.ROOT);
        String name = V1.f_2.G0(lower, '.');
        if (!SiteNames.isKnown(name)) {
            if (!SiteDirectory.names().containsKey(name)) {
                return false;
            }
        }
        return true;
    }

    public final void close() {
        EngineSession session = this.session;
        View view;
        // The view to detach is the session's view when there is one, else the WebView. It is
        // removed only when its parent is a ViewGroup.
        if (session == null || (view = session.view) == null) {
            view = requireWebView();
        }
        ViewParent parent = view.getParent();
        ViewGroup group;
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        } else {
            group = null;
        }
        if (group != null) {
            View shown;
            if (session == null || (shown = session.view) == null) {
                shown = requireWebView();
            }
            group.removeView(shown);
        }
        // Session teardown marks the session closed, bumps generation, cancels the pending render
        // task and releases the native handle. Zeroing the handle makes a second close skip
        // engineClose.
        if (session != null) {
            session.closed = true;
            session.generation++;
            session.handler.removeCallbacks(session.renderTask);
            EngineView engineView = session.view;
            long handle = engineView.handle;
            if (handle != 0L) {
                Core.INSTANCE.engineClose(handle);
            }
            engineView.handle = 0L;
            return;
        }
        // Only tabs without a session reach destroy, because session tabs return above.
        requireWebView().destroy();
    }

    public final String getHost() {
        // An address with no host, such as the initial empty url, yields "".
        String host = Uri.parse(getUrl()).getHost();
        return host == null ? "" : host;
    }

    public final boolean isDesktopMode() {
        // The unboxing relies on the state holding a Boolean; the constructor seeds it with FALSE.
        return (Boolean) desktopMode.getValue();
    }

    public final boolean isLoading() {
        return (Boolean) loading.getValue();
    }

    public final String getUrl() {
        return (String) url.getValue();
    }

    public final WebView requireWebView() {
        WebView webView = this.webView;
        if (webView == null) {
            throw new IllegalStateException("tab " + id + " shows Fennec pages and has no web view");
        }
        return webView;
    }

    public final void goBack() {
        EngineSession session = this.session;
        // On a session tab, historyIndex moves back by one and the page reloads. At index 0
        // nothing happens, and the call never falls through to the WebView.
        if (session != null) {
            int index = session.historyIndex;
            if (index > 0) {
                index--;
                session.historyIndex = index;
                session.loadCurrent();
            }
            return;
        }
        requireWebView().goBack();
    }

    public final void load(String given) {
        z1.f_2 split = TogetherLinks.split(given);
        String address = (String) split.d;
        TogetherLink link = (TogetherLink) split.e;
        if (link != null) {
            togetherLink.setValue(link);
        }
        // The pending values are cleared and url and siteName are set before loading, so
        // displayedUrl starts with no pending address for the new load.
        pendingTitle = null;
        pendingAddress = null;
        setUrl(address);
        updateSiteName(address);
        SiteRegistry registry = SiteDirectory.registry();
        // directAddress receives the registry's lookup as a function. A non-null result replaces
        // the address only for loadUrl and the log line; url and siteName keep the given address.
        String direct = SiteLinks.directAddress(address,
                new MethodReference(1, registry, SiteRegistry.class, "lookup", "lookup(Ljava/lang/String;)Lcom/norrotia/pat/PatRecord;", 0,
                        3));
        if (direct != null) {
            Log.i("PatBrowser", Uri.parse(address).getHost() + ": opens " + Uri.parse(direct).getHost() + " directly");
        }
        // requireWebView throws IllegalStateException on a tab without a WebView. By then url,
        // siteName and togetherLink have already been updated.
        requireWebView().loadUrl(direct != null ? direct : address);
    }

    public final void updateSiteName(String address) {
        String host = Uri.parse(address).getHost();
        String lower = (host == null ? "" : host).toLowerCase(Locale.ROOT);
        String name = V1.f_2.G0(lower, '.');
        // A known site name wins, and the directory mapping comes second. If neither matches,
        // siteName keeps its previous value instead of being cleared.
        if (SiteNames.isKnown(name)) {
            siteName = name;
            return;
        }
        String mapped = (String) SiteDirectory.names().get(name);
        if (mapped != null) {
            siteName = mapped;
        }
    }

    public final void setUrl(String value) {
        url.setValue(value);
    }

    /** Returns the address to show for a reported one; data: addresses show nothing. */
    public final String displayedUrl(String reported) {
        if (V1.m_2.h0(reported, "data:", false)) {
            return null;
        }
        if (reported.equals("about:blank")) {
            String pending = this.pendingAddress;
            if (pending != null) {
                return pending;
            }
        }
        if (reported.equals(this.pendingAddress)) {
            return reported;
        }
        this.pendingAddress = null;
        return reported;
    }
}
