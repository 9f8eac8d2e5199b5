/*
 * Runs one of four toolbar commands for a tab, chosen by kind, and always calls onComplete
 * afterwards. Kind 0 adds or removes the tab's URL in the activity's BrowserStore bookmarks and
 * saves them. Kind 1 shares a link to the page through the system chooser. Kind 2 flips the tab's
 * bookmarked state for WebView tabs and reapplies settings. Any other kind loads a fixed registry
 * address into the tab.
 */
package app.browser;

import android.content.Intent;

import com.norrotia.browser.BrowserActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.data.BrowserStore;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.proxy.PatUrls;
import app.proxy.ZoneRegistry;
import app.norrotia.web.PageHelpers;

public final class ToolbarAction implements Function0 {
    public final int kind;
    public final BrowserActivity activity;
    public final BrowserTab tab;
    public final Function0 onComplete;

    public ToolbarAction(BrowserActivity browserActivity, BrowserTab browserTab, Function0 callback0, int kind) {
        this.kind = kind;
        this.activity = browserActivity;
        this.tab = browserTab;
        this.onComplete = callback0;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 callback0 = this.onComplete;
        String proxied = null;
        BrowserTab browserTab = this.tab;
        BrowserActivity browserActivity = this.activity;
        switch (this.kind) {
            case 0:
                BrowserStore store = browserActivity.getStore();
                String url = browserTab.getUrl();
                String str = (String) browserTab.pageTitle.getValue();
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(str, "title");
                // A new bookmark is inserted at index 0, so the newest comes first. A blank title
                // falls back to the URL itself.
                if (!store.isBookmarked(url)) {
                    ((SnapshotStateList) store.bookmarks).add(0, new Bookmark(url, StringsKt.isBlank(str) ? url : str));
                } else {
                    // Removal compacts the list in place. Every bookmark with a different URL is
                    // shifted down to the next kept slot, and then the tail past the kept count is
                    // removed from the end. With URLs [a, b, a, c] and url a, shifting gives [b,
                    // c, a, c] with kept 2. Removing indices 3 then 2 leaves [b, c].
                    SnapshotStateList itemList = (SnapshotStateList) store.bookmarks;
                    Intrinsics.checkNotNullParameter(itemList, "<this>");
                    int elementIndexKeepIf = 0;
                    int lastIndex = CollectionsKt.getLastIndex(itemList);
                    int i = 0;
                    if (lastIndex >= 0) {
                        int index = 0;
                        int kept = 0;
                        while (true) {
                            SnapshotStateList mutableListKeepIf = itemList;
                            Object obj = mutableListKeepIf.get(index);
                            if (!((Bookmark) obj).url.equals(url)) {
                                if (kept != index) {
                                    mutableListKeepIf.set(kept, obj);
                                }
                                kept++;
                            }
                            if (index == lastIndex) {
                                break;
                            } else {
                                index++;
                            }
                        }
                        elementIndexKeepIf = kept;
                    }
                    i = elementIndexKeepIf;
                    if (i < itemList.size()) {
                        int j = CollectionsKt.getLastIndex(itemList);
                        if (i <= j) {
                            while (true) {
                                // Removing from the highest index down keeps the lower indices
                                // valid while deleting.
                                itemList.remove(j);
                                if (j != i) {
                                    j--;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
                store.saveBookmarks();
                browserActivity.setRefreshTick(browserActivity.getRefreshTick() + 1);
                callback0.invoke();
                return unit;
            case 1:
                // Nothing is shared for an empty URL, but onComplete still runs.
                if (browserTab.getUrl().length() != 0) {
                    // A TabManager tab's URL is shared as it is. A WebView tab's URL is first
                    // matched against httpUrlPattern, where group 2 is taken as the host and group
                    // 3 as the path.
                    if (browserTab.pageTab != null) {
                        proxied = browserTab.getUrl();
                    } else {
                        Regex urlPattern = PatUrls.httpUrlPattern;
                        MatchResult match = PatUrls.httpUrlPattern.matchEntire(browserTab.getUrl());
                        if (match != null) {
                            String host = match.getGroupValues().get(2);
                            String path = match.getGroupValues().get(3);
                            String zone = PatUrls.normalizeHost(host);
                            // Only a host that normalizes to a registered zone and contains no ':'
                            // or '@' gets a gateway link. The gateway prefix, the zone and the
                            // path are joined, with the path replaced by an empty string when
                            // it is just "/".
                            if (ZoneRegistry.isZone(zone) && !StringsKt.contains(host, ':', false) && !StringsKt.contains(host, '@', false)) {
                                proxied = "https://gateway.example/open/" + zone + (Intrinsics.areEqual(path, "/") ? "" : path);
                            }
                        }
                        // A URL that failed the pattern or the zone checks goes through
                        // PatUrls.toProxyUrl instead.
                        if (proxied == null) {
                            proxied = PatUrls.toProxyUrl(browserTab.getUrl());
                        }
                    }
                    // Sends the link as plain text through an untitled chooser.
                    browserActivity.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", proxied), null));
                }
                callback0.invoke();
                return unit;
            case 2:
                MutableState<Boolean> bookmarkedState = browserTab.desktopMode;
                boolean z = !((Boolean) bookmarkedState.getValue()).booleanValue();
                // Only WebView tabs store the flipped value. Afterwards the store's settings are
                // applied again, and the page reloads only if a URL is loaded.
                if (browserTab.pageTab == null) {
                    bookmarkedState.setValue(z);
                    PageHelpers.applySettings(browserTab, browserActivity.getStore());
                    if (browserTab.getUrl().length() > 0) {
                        browserTab.requireWebView().reload();
                    }
                }
                callback0.invoke();
                return unit;
            default:
                // Every kind from 3 up, and any negative kind, opens the fixed registry address.
                browserActivity.loadAddress(browserTab, "https://registry.example/");
                callback0.invoke();
                return unit;
        }
    }
}
