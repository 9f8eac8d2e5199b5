/*
 * Keeps one tab's history of PageState entries and drives the EngineView that shows the current
 * entry. navigate trims forward entries, appends the new URL, caps history at 50 and calls reload,
 * which starts a background fetch. openPage hands fetched bytes to the native core and reapplies
 * any active search. Requests that arrive while the tab is inactive are queued and replayed by
 * setActive(true). A queued request is replayed only if the view still reports the same current
 * value. Timeouts and error replies run through a handler bound to the main looper.
 */
package app.relay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.browser.bridge.BrowserStateHolder;
import app.collections.ActionFunction;
import kotlin.collections.CollectionsKt;
import app.core.UrlHelper;
import app.ime.view.EngineView;
import kotlin.Pair;
import kotlin.ranges.RangesKt;
import app.tasks.DispatchRunnable;

import com.norrotia.browser.BrowserActivity;
import com.norrotia.fennec.slice.Core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class TabManager {
    public final BrowserActivity activity;
    public boolean active;
    public final BrowserStateHolder listener;
    public boolean paused;
    public final EngineView view;
    public final String version;
    /**
     * Index into pages of the shown entry. It is -1 until the first navigate, and every accessor
     * treats a missing entry as empty or Loading.
     */
    public int currentIndex = -1;
    public String searchText = "";
    /**
     * matchStart and matchEnd hold the two values unpacked from the last engineFind. Both are 0
     * when no native engine is attached.
     */
    public int matchStart;
    public int matchEnd;
    public final ArrayList pages = new ArrayList();
    /**
     * Each reload and restorePage increments this counter. reload passes the new value to its
     * fetch runnable, so any later reload or restore leaves the counter different from the value
     * an earlier fetch holds.
     */
    public int reloadCount = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps a view.getCurrent() value to the number of test requests already started for it. The
     * count is capped at 2.
     */
    public final HashMap retryCounts = new HashMap();
    /**
     * Pairs of the view.getCurrent() value at arrival and the request JSON, held while the tab is
     * inactive.
     */
    public final ArrayList pendingMessages = new ArrayList();
    /**
     * Wall-clock millisecond deadline for delayedCheck. 0 means none is set, and openPage resets
     * it to 0.
     */
    public long deadline = 0;
    public final DispatchRunnable delayedCheck = new DispatchRunnable(13, this);

    public TabManager(BrowserActivity browserActivity, String version, BrowserStateHolder browserStateHolder) {
        Intrinsics.checkNotNullParameter(version, "version");
        this.activity = browserActivity;
        this.version = version;
        this.listener = browserStateHolder;
        this.view = new EngineView(browserActivity, new ActionFunction(4, this));
    }

    public final PageState getCurrentPage() {
        return (PageState) CollectionsKt.getOrNull(this.pages, this.currentIndex);
    }

    public final String getCurrentHost() {
        Pair splitHost = UrlHelper.splitHost(getCurrentUrl());
        String host = splitHost != null ? (String) splitHost.getFirst() : null;
        return host == null ? "" : host;
    }

    public final PageStatus getCurrentState() {
        PageState currentPage = getCurrentPage();
        if (currentPage != null) {
            PageStatus state = currentPage.state;
            if (state != null) {
                return state;
            }
        }
        return PageStatus.Loading;
    }

    public final String getCurrentUrl() {
        PageState currentPage = getCurrentPage();
        String url = currentPage != null ? currentPage.url : null;
        return url == null ? "" : url;
    }

    /**
     * Stores the search text, then asks the native core for a find starting from i. For example, a
     * packed result of 0x0000000300000001 gives matchStart 1 and matchEnd 3. The listener is
     * notified even when no engine is attached.
     */
    public final void find(String text, int i) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.searchText = text;
        EngineView engineView = this.view;
        engineView.getClass();
        long handle = engineView.nativeHandle;
        Pair headerField;
        if (handle == 0L) {
            headerField = new Pair(0, 0);
        } else {
            long found = Core.INSTANCE.engineFind(handle, text, i);
            engineView.invalidate();
            // The low 32 bits and the high 32 bits carry the two match values.
            headerField = new Pair((int) (0xffffffffL & found), (int) (found >>> 32));
        }
        int intValue = ((Number) headerField.getFirst()).intValue();
        int intValue2 = ((Number) headerField.getSecond()).intValue();
        this.matchStart = intValue;
        this.matchEnd = intValue2;
        this.listener.updateTab(this);
    }

    /**
     * When inactive, the request is queued under the current view value. On host
     * "fennec-test.pat", up to two requests per current value run on a new ScriptRequestRunnable
     * thread, with "wait" clamped to 0..60000 (90000 becomes 60000, -5 becomes 0). The third and
     * later requests, and every request on another host, get an ErrorReplyRunnable posted with the
     * host-match flag.
     */
    public final void handleRequest(JSONObject request) {
        int optInt = request.optInt("id");
        long current = this.view.getCurrent();
        if (!this.active) {
            this.pendingMessages.add(new Pair(current, request));
            return;
        }
        String currentHost = getCurrentHost();
        boolean equals = currentHost.equals("fennec-test.pat");
        if (equals) {
            HashMap hashMap = this.retryCounts;
            Integer count = (Integer) hashMap.get(current);
            int tries = count != null ? count.intValue() : 0;
            if (tries < 2) {
                hashMap.put(current, tries + 1);
                String optString = request.optString("method");
                String optString2 = request.optString("path");
                String optString3 = request.optString("body");
                int coerceIn = RangesKt.coerceIn(request.optInt("wait", 0), 0, 60000);
                Context applicationContext = this.activity.getApplicationContext();
                new Thread(new ScriptRequestRunnable(applicationContext, optString, optString2, optString3, coerceIn, this, current, optInt)).start();
                return;
            }
        }
        this.handler.post(new ErrorReplyRunnable(this, current, optInt, equals));
    }

    /**
     * Does nothing while paused.
     */
    public final void navigate(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (this.paused) {
            return;
        }
        ArrayList arrayList = this.pages;
        // Drops entries after currentIndex. For example, 5 pages with index 2 loses indices 4 and
        // 3, so the new URL becomes entry 3.
        while (true) {
            int lastIndex = CollectionsKt.getLastIndex(arrayList);
            int i = this.currentIndex;
            if (lastIndex <= i) {
                break;
            }
            arrayList.remove(CollectionsKt.getLastIndex(arrayList));
        }
        arrayList.add(new PageState(UrlHelper.normalize(url)));
        int lastIndex2 = CollectionsKt.getLastIndex(arrayList);
        this.currentIndex = lastIndex2;
        // Keeps at most 50 entries by dropping the oldest. Each drop shifts the index down, so 51
        // entries at index 50 become 50 at index 49.
        while (arrayList.size() > 50) {
            arrayList.remove(0);
            this.currentIndex--;
        }
        reload();
    }

    /**
     * Clearing the deadline first means a later scheduleTimeout posts nothing for this page.
     */
    public final void openPage(PageState pageState, byte[] bytes) {
        this.deadline = 0L;
        long engineOpen = Core.INSTANCE.engineOpen(bytes, true, this.activity.getResources().getDisplayMetrics().density);
        EngineView engineView = this.view;
        // A zero handle from engineOpen marks the page Failed and detaches the view with handle 0.
        // Otherwise the new engine is attached and any non-empty search is rerun from 0.
        if (engineOpen == 0) {
            pageState.state = PageStatus.Failed;
            pageState.error = "The page came, but it isn't light PML this browser can read.";
            engineView.attachEngine(0L);
        } else {
            engineView.attachEngine(engineOpen);
            if (this.searchText.length() > 0) {
                find(this.searchText, 0);
            }
        }
    }

    /**
     * Without a current page this does nothing. The state is reset and the listener notified
     * before the fetch thread starts, so the UI shows Loading first.
     */
    public final void reload() {
        PageState currentPage = getCurrentPage();
        if (currentPage == null) {
            return;
        }
        int i = this.reloadCount + 1;
        this.reloadCount = i;
        currentPage.state = PageStatus.Loading;
        currentPage.error = "";
        this.listener.updateTab(this);
        new Thread(new NamesFetchRunnable(this.activity.getApplicationContext(), currentPage.url, this, i, currentPage)).start();
    }

    /**
     * Reopens the cached bytes without fetching, restoring state from mode. If no bytes are cached
     * it falls back to reload, so the counter rises by two in that case.
     */
    public final void restorePage() {
        PageState currentPage = getCurrentPage();
        if (currentPage == null) {
            return;
        }
        this.reloadCount++;
        byte[] bytes = currentPage.pageBytes;
        if (bytes == null) {
            reload();
            return;
        }
        PageStatus pageStatus = currentPage.mode;
        Intrinsics.checkNotNullParameter(pageStatus, "<set-?>");
        currentPage.state = pageStatus;
        currentPage.error = "";
        openPage(currentPage, bytes);
        this.listener.updateTab(this);
    }

    public final void scheduleTimeout() {
        Handler handler = this.handler;
        DispatchRunnable dispatchRunnable = this.delayedCheck;
        // Cancelling first leaves at most one pending check.
        handler.removeCallbacks(dispatchRunnable);
        long deadline = this.deadline;
        if (deadline <= 0 || !this.active || this.paused) {
            return;
        }
        // The delay is clamped to 0..60000 ms. A deadline already past fires on the next loop, and
        // one 90 seconds ahead fires after 60 seconds.
        handler.postDelayed(dispatchRunnable, RangesKt.coerceIn(deadline - System.currentTimeMillis(), 0L, 60000L));
    }

    /**
     * Calls that do not change the flag are ignored. Deactivating cancels the pending timeout
     * check.
     */
    public final void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            if (!active) {
                this.handler.removeCallbacks(this.delayedCheck);
                return;
            }
            scheduleTimeout();
            ArrayList pending = this.pendingMessages;
            // The queue is copied and cleared before replay, so every queued message leaves it.
            // Any message whose stored value no longer equals view.getCurrent() is dropped.
            ArrayList queued = new ArrayList(pending);
            pending.clear();
            Iterator it = queued.iterator();
            Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
            while (it.hasNext()) {
                Pair headerField = (Pair) it.next();
                long longValue = ((Number) headerField.getFirst()).longValue();
                JSONObject message = (JSONObject) headerField.getSecond();
                if (longValue == this.view.getCurrent()) {
                    handleRequest(message);
                }
            }
        }
    }
}
