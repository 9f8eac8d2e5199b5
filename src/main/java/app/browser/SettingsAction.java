/*
 * The two buttons of the settings screen, chosen by which constructor was used. Kind 0 (check the
 * domain list now) sets the busy state to `true` and hands a zone-list refresh with a
 * `ToggleCallback` to `ZoneManager`'s executor. Kind 1 (clear browsing data) wipes
 * history, cookies and web storage, clears the cache and history of every tab backed by a web
 * view, and launches an `ActivityTask`. It then shows a toast and sets the state back to `false`.
 */
package app.browser;

import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.norrotia.browser.BrowserActivity;

import kotlin.Unit;
import app.data.BrowserStore;
import kotlin.jvm.functions.Function0;
import kotlin.concurrent.ThreadsKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.proxy.ZoneManager;
import androidx.compose.runtime.MutableState;
import app.tasks.DispatchRunnable;

import java.util.ArrayList;
import java.util.ListIterator;

public final class SettingsAction implements Function0 {
    public final int kind;
    public final MutableState state;
    public final BrowserActivity activity;

    /**
     * The order of the arguments picks the action: (state, activity) gives kind 0, which starts
     * the domain-list check in the background.
     */
    public SettingsAction(MutableState state, BrowserActivity activity) {
        kind = 0;
        this.state = state;
        this.activity = activity;
    }

    /**
     * (activity, state) gives kind 1, which does the clearing directly on the calling thread.
     */
    public SettingsAction(BrowserActivity activity, MutableState state) {
        kind = 1;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        int i = 0;
        BrowserActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    // reading the field makes sure StartPage is initialized
                    Object descriptions = StartPage.siteDescriptions;
                    state.setValue(Boolean.TRUE);
                    // reading the field makes sure ZoneManager is initialized
                    ZoneManager manager = ZoneManager.instance;
                    ToggleCallback callback = new ToggleCallback(activity, state, 0);
                    DispatchRunnable runnable = new DispatchRunnable(15, callback);
                    // The task is queued on `ZoneManager.executor`, so this returns at once and
                    // the state stays `true` until something else resets it.
                    ZoneManager.scheduler.execute(runnable);
                    return unit;
                }
            default:
                {
                    BrowserStore store = activity.getStore();
                    ((SnapshotStateList) store.history).clear();
                    ((SharedPreferences) store.prefs).edit().putString("history", "[]").apply();
                    // Passing a null callback to `removeAllCookies` means no notice comes back
                    // when the removal finishes.
                    CookieManager.getInstance().removeAllCookies(null);
                    WebStorage.getInstance().deleteAllData();
                    ArrayList list = new ArrayList<>();
                    ListIterator iterator = activity.tabs.listIterator();
                    // collect the tabs that show a web view
                    while (true) {
                        ListIterator listIter = iterator;
                        if (!listIter.hasNext()) {
                            break;
                        }
                        Object next = listIter.next();
                        // Tabs with a `TabManager` page tab are left out, because only tabs
                        // without one have a web view to clear.
                        if (((BrowserTab) next).pageTab == null) {
                            list.add(next);
                        }
                    }
                    int size = list.size();
                    while (i < size) {
                        Object o = list.get(i);
                        i++;
                        BrowserTab browserTab = (BrowserTab) o;
                        // `clearCache(true)` also removes files cached on disk, and `clearHistory`
                        // empties the tab's back/forward list.
                        browserTab.requireWebView().clearCache(true);
                        browserTab.requireWebView().clearHistory();
                    }
                    ThreadsKt.thread(true, false, null, null, -1, (Function0) new BrowserTask(activity, 1));
                    activity.showToast("Browsing data cleared");
                    // reading the field makes sure StartPage is initialized
                    Object descriptions = StartPage.siteDescriptions;
                    // The state is set to `false` only after every step before it succeeds; an
                    // exception earlier leaves it unchanged.
                    state.setValue(Boolean.FALSE);
                    return unit;
                }
        }
    }
}
