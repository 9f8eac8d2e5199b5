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

import app.relay.TabManager;
import app.ime.view.EngineView;
import app.proxy.ZoneManager;
import app.proxy.ZoneLinks;
import app.proxy.ZoneRegistry;
import app.proxy.ZoneList;
import app.proxy.PatRecord;
import app.ui.TogetherLinks;

import com.norrotia.fennec.slice.Core;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

public final class BrowserTab {
    /**
     * load clears pendingTitle and pendingAddress before loading; displayedUrl reads
     * pendingAddress and clears it.
     */
    public String pendingTitle;
    public String pendingUrl;
    public final long tabId;
    public final WebView webView;
    public final Long parentTabId;
    /**
     * When this is non-null, goBack and close act on the session and not on the WebView.
     */
    public final TabManager pageTab;
    public final MutableState<String> address;
    public final MutableState<String> pageTitle;
    public final MutableIntState loadProgress;
    public final MutableState<Boolean> loading;
    public final MutableState<Boolean> canGoBack;
    public final MutableState<Boolean> canGoForward;
    public final MutableState<SiteSecurity> shieldState;
    public final MutableState<Boolean> outsideMode;
    public final MutableIntState findMatchCount;
    public final MutableIntState findActiveOrdinal;
    public final HashSet handledHosts;
    public final MutableState<Boolean> desktopMode;
    public final MutableState<String> forwardedFrom;
    public String siteName;
    /**
     * Starts null. load sets it only when the address carries a together link and never clears it.
     */
    public final MutableState<TogetherLink> togetherLink;

    public BrowserTab(long id, WebView webView, Long parentId, TabManager session) {
        this.tabId = id;
        this.webView = webView;
        this.parentTabId = parentId;
        this.pageTab = session;
        address = SnapshotStateKt.mutableStateOf("");
        pageTitle = SnapshotStateKt.mutableStateOf("");
        loadProgress = SnapshotStateKt.mutableIntStateOf(100);
        Boolean no = Boolean.FALSE;
        loading = SnapshotStateKt.mutableStateOf(no);
        canGoBack = SnapshotStateKt.mutableStateOf(no);
        canGoForward = SnapshotStateKt.mutableStateOf(no);
        shieldState = SnapshotStateKt.mutableStateOf(SiteSecurity.None);
        outsideMode = SnapshotStateKt.mutableStateOf(no);
        findMatchCount = SnapshotStateKt.mutableIntStateOf(0);
        findActiveOrdinal = SnapshotStateKt.mutableIntStateOf(0);
        handledHosts = new HashSet<>();
        desktopMode = SnapshotStateKt.mutableStateOf(no);
        forwardedFrom = SnapshotStateKt.mutableStateOf("");
        siteName = "";
        togetherLink = SnapshotStateKt.mutableStateOf(null);
    }

    /** Maps an https address on a known site name to the address of that site, else returns it unchanged. */
    public static String resolveKnownUrl(String address) {
        Map names = ZoneManager.buildHostToZoneMap();
        String trimmed = StringsKt.trim((CharSequence) address).toString();
        MatchResult match = ZoneLinks.httpUrlPattern.matchEntire(trimmed);
        String rewritten = null;
        if (match != null) {
            // Pattern groups 1 to 3 are read as scheme, host and path.
            String scheme = match.getGroupValues().get(1);
            String host = match.getGroupValues().get(2);
            String path = match.getGroupValues().get(3);
            // Only https hosts are rewritten, and only when the host has neither '@' nor ':';
            // anything else keeps rewritten null.
            if (StringsKt.equals(scheme, "https", false) && !StringsKt.contains(host, '@', false) && !StringsKt.contains(host, ':', false)) {
                String lower = host.toLowerCase(Locale.ROOT);
                String site = (String) names.get(StringsKt.trimEnd(lower, '.'));
                if (site != null) {
                    rewritten = "https://" + site + (!StringsKt.startsWith(path, "/", false) ? "/".concat(path) : path);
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
    public static boolean isKnownHost(String host) {
        String lower = host.toLowerCase(Locale.ROOT);
        String name = StringsKt.trimEnd(lower, '.');
        if (!ZoneRegistry.isZone(name)) {
            if (!ZoneManager.buildHostToZoneMap().containsKey(name)) {
                return false;
            }
        }
        return true;
    }

    public final void destroyTab() {
        TabManager session = this.pageTab;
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
            session.paused = true;
            session.reloadCount++;
            session.handler.removeCallbacks(session.delayedCheck);
            EngineView engineView = session.view;
            long handle = engineView.nativeHandle;
            if (handle != 0L) {
                Core.INSTANCE.engineClose(handle);
            }
            engineView.nativeHandle = 0L;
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

    /** True when this tab's host is a zone host (the address bar's lock). */
    public final boolean isKnownHost() {
        return isKnownHost(getHost());
    }

    public final boolean isDesktopMode() {
        // The unboxing relies on the state holding a Boolean; the constructor seeds it with FALSE.
        return (Boolean) desktopMode.getValue();
    }

    /** True once the tab browses outside the zones (set by BrowserWebClient). */
    public final boolean isOutsideMode() {
        return outsideMode.getValue();
    }

    public final boolean isLoading() {
        return (Boolean) loading.getValue();
    }

    public final String getUrl() {
        return address.getValue();
    }

    public final WebView requireWebView() {
        WebView webView = this.webView;
        if (webView == null) {
            throw new IllegalStateException("tab " + tabId + " shows Fennec pages and has no web view");
        }
        return webView;
    }

    public final void goBack() {
        TabManager session = this.pageTab;
        // On a session tab, historyIndex moves back by one and the page reloads. At index 0
        // nothing happens, and the call never falls through to the WebView.
        if (session != null) {
            int index = session.currentIndex;
            if (index > 0) {
                index--;
                session.currentIndex = index;
                session.restorePage();
            }
            return;
        }
        requireWebView().goBack();
    }

    public final void openUrl(String given) {
        Pair split = TogetherLinks.split(given);
        String address = (String) split.getFirst();
        TogetherLink link = (TogetherLink) split.getSecond();
        if (link != null) {
            togetherLink.setValue(link);
        }
        // The pending values are cleared and url and siteName are set before loading, so
        // displayedUrl starts with no pending address for the new load.
        pendingTitle = null;
        pendingUrl = null;
        setUrl(address);
        updateDomain(address);
        ZoneList registry = ZoneManager.requireZones();
        // directAddress receives the registry's lookup as a function. A non-null result replaces
        // the address only for loadUrl and the log line; url and siteName keep the given address.
        String direct = ZoneLinks.resolveAddressUrl(address,
                (Function1<String, PatRecord>) registry::findEntry
                        );
        if (direct != null) {
            Log.i("PatBrowser", Uri.parse(address).getHost() + ": opens " + Uri.parse(direct).getHost() + " directly");
        }
        // requireWebView throws IllegalStateException on a tab without a WebView. By then url,
        // siteName and togetherLink have already been updated.
        requireWebView().loadUrl(direct != null ? direct : address);
    }

    public final void updateDomain(String address) {
        String host = Uri.parse(address).getHost();
        String lower = (host == null ? "" : host).toLowerCase(Locale.ROOT);
        String name = StringsKt.trimEnd(lower, '.');
        // A known site name wins, and the directory mapping comes second. If neither matches,
        // siteName keeps its previous value instead of being cleared.
        if (ZoneRegistry.isZone(name)) {
            siteName = name;
            return;
        }
        String mapped = (String) ZoneManager.buildHostToZoneMap().get(name);
        if (mapped != null) {
            siteName = mapped;
        }
    }

    public final void setUrl(String value) {
        address.setValue(value);
    }

    /** Returns the address to show for a reported one; data: addresses show nothing. */
    public final String filterUrl(String reported) {
        if (StringsKt.startsWith(reported, "data:", false)) {
            return null;
        }
        if (reported.equals("about:blank")) {
            String pending = this.pendingUrl;
            if (pending != null) {
                return pending;
            }
        }
        if (reported.equals(this.pendingUrl)) {
            return reported;
        }
        this.pendingUrl = null;
        return reported;
    }
}
