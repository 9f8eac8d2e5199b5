/*
 * Function1 that backs several activity callbacks, chosen by kind: a UI state update, back-key
 * handling, the bookmark and tab lists for a lazy column, and the dark-page and third-party-cookie
 * settings. Each setting change updates the store's observable state, persists it to
 * SharedPreferences and then pushes it to the open tabs.
 */
package app.browser;

import android.content.SharedPreferences;
import android.webkit.CookieManager;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import java.util.List;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import app.data.BrowserStore;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.relay.TabManager;
import app.ui.ItemMapper;
import app.util.ItemKeys;
import app.norrotia.web.PageHelpers;
import autofill.TabListContent;

import com.norrotia.browser.BrowserActivity;

import java.util.ArrayList;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BrowserCallbacks implements Function1 {
    public final int kind;
    public final BrowserActivity activity;

    public BrowserCallbacks(BrowserActivity browserActivity, int kind) {
        this.kind = kind;
        this.activity = browserActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit success = Unit.INSTANCE;
        BrowserActivity browserActivity = this.activity;
        switch (kind) {
            case 0:
                boolean booleanValue = ((Boolean)obj).booleanValue();
                // UiStateUpdater runs on the UI thread, so this kind can be invoked from any
                // thread.
                browserActivity.runOnUiThread(new UiStateUpdater(browserActivity, booleanValue));
                break;
            case 1:
                BrowserTab currentTab = browserActivity.getCurrentTab();
                // Back is handled by the first match in this chain: leave a custom view, dismiss a
                // dialog, close the menu, drop a pending load, end the findBarOpen state, go back in history,
                // close a grouped tab, and finally close the tab or send the app to the
                // background.
                if (browserActivity.customView != null) {
                    browserActivity.hideCustomView();
                } else if (browserActivity.pendingDialog.getValue() != null) {
                    PendingRequest pendingRequest = (PendingRequest) browserActivity.pendingDialog.getValue();
                    if (pendingRequest != null) {
                        // The dialog's callback is told FALSE before the dialog is cleared, so
                        // whatever waits on it gets an answer.
                        pendingRequest.resultCallback.invoke(Boolean.FALSE);
                    }
                    browserActivity.pendingDialog.setValue(null);
                } else if ((Boolean) browserActivity.menuOpen.getValue()) {
                    // An open menu is closed first; nothing below it is touched.
                    browserActivity.menuOpen.setValue(Boolean.FALSE);
                } else if (browserActivity.pendingLoad.getValue() != null) {
                    browserActivity.setPendingLoad(null);
                } else if (((Boolean) browserActivity.findBarOpen.getValue()).booleanValue()) {
                    browserActivity.findBarOpen.setValue(Boolean.FALSE);
                    if (currentTab != null) {
                        TabManager tabManager = currentTab.pageTab;
                        if (tabManager != null) {
                            // Tabs with a pageTab get an empty find query and leave the switch
                            // here; only WebView tabs reach clearMatches.
                            tabManager.find("", 0);
                            break;
                        }
                    }
                    if (currentTab != null) {
                        currentTab.requireWebView().clearMatches();
                    }
                } else if (currentTab != null && (currentTab.pageTab != null ? currentTab.pageTab.currentIndex > 0 : currentTab.requireWebView().canGoBack())) {
                    currentTab.goBack();
                } else if (currentTab != null && currentTab.parentTabId != null) {
                    browserActivity.closeTab(currentTab);
                } else if (currentTab == null || currentTab.getUrl().length() <= 0 || (currentTab.pageTab != null ? currentTab.pageTab.currentIndex > 0 : currentTab.requireWebView().canGoBack()) || browserActivity.tabs.size() <= 1) {
                    browserActivity.moveTaskToBack(true);
                } else {
                    browserActivity.closeTab(currentTab);
                }
                break;
            case 2:
                LazyListScope lazyListScope = (LazyListScope)obj;
                List itemSource = ((SnapshotStateList) browserActivity.getStore().bookmarks).toList();
                ItemKeys itemKeys = new ItemKeys(5);
                int count = itemSource.size();
                KeyHandlerLambda methodHandler = new KeyHandlerLambda(0, itemKeys, itemSource);
                ItemMapper itemMapper = new ItemMapper(8, itemSource);
                TabListContent tabListContent = new TabListContent(1, itemSource, browserActivity);
                // Passes the item count, key lambda, content-type mapper and item content in the
                // order LazyListScope.items takes them; the count comes from the same snapshot the
                // lambdas were built with.
                lazyListScope.items(count, methodHandler, itemMapper, new ComposableLambdaImpl(-632812321, true, tabListContent));
                break;
            case 3:
                Boolean bool = (Boolean)obj;
                boolean booleanValue2 = bool.booleanValue();
                // State is set before the preference write; apply() saves in the background, so
                // the new value is live at once even if the write has not finished.
                BrowserStore store = browserActivity.getStore();
                ((MutableState) store.darkPages).setValue(bool);
                ((SharedPreferences) store.prefs).edit().putBoolean("darkPages", booleanValue2).apply();
                ListIterator iterator = browserActivity.tabs.listIterator();
                while (iterator.hasNext()) {
                    // Every open tab, including pageTab ones, gets its settings reapplied.
                    PageHelpers.applySettings((BrowserTab)(iterator.next()), browserActivity.getStore());
                }
                break;
            case 4:
                Boolean bool2 = (Boolean)obj;
                boolean booleanValue3 = bool2.booleanValue();
                BrowserStore store2 = browserActivity.getStore();
                ((MutableState) store2.thirdPartyCookies).setValue(bool2);
                ((SharedPreferences) store2.prefs).edit().putBoolean("thirdPartyCookies", booleanValue3).apply();
                ArrayList<BrowserTab> arrayList = new ArrayList<>();
                ListIterator iterator2 = browserActivity.tabs.listIterator();
                while (true) {
                    if (iterator2.hasNext()) {
                        Object next = iterator2.next();
                        // Only tabs with no pageTab are collected, since the cookie switch is
                        // applied per WebView.
                        if (((BrowserTab)next).pageTab == null) {
                            arrayList.add((BrowserTab)next);
                        }
                    } else {
                        for (BrowserTab browserTab : arrayList) {
                            CookieManager.getInstance().setAcceptThirdPartyCookies(browserTab.requireWebView(), booleanValue3);
                        }
                        break;
                    }
                }
                break;
            default:
                LazyListScope lazyListScope2 = (LazyListScope)obj;
                ItemKeys itemKeys2 = new ItemKeys(7);
                // Same layout as the bookmarks case, but over the live tabs list rather than a
                // snapshot.
                SnapshotStateList itemList = browserActivity.tabs;
                int size = itemList.size();
                KeyHandlerLambda methodHandler2 = new KeyHandlerLambda(2, itemKeys2, itemList);
                IndexLookup indexLookup = new IndexLookup(1, itemList);
                TabListContent tabListContent2 = new TabListContent(2, itemList, browserActivity);
                lazyListScope2.items(size, methodHandler2, indexLookup, new ComposableLambdaImpl(-632812321, true, tabListContent2));
                break;
        }
        return success;
    }
}
