/*
 * Applies a page reply to a tab on the tab's handler. A failure marks the page Failed with a
 * message chosen by step. A success stores the decoded body as a Live or Saved page, trims other
 * pages' kept bodies and opens it. In both cases the tab listener is told.
 */
package app.relay;

import android.util.Base64;

import app.browser.bridge.BrowserStateHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.text.StringsKt;

// Posted to the tab's handler once the page reply is in.
public final class PageReplyRunnable implements Runnable {
    public final int requestId;
    public final TabManager relay;
    public final JSONObject reply;
    public final PageState pageHolder;

    public PageReplyRunnable(int requestId, TabManager tabManager, JSONObject bridge, PageState pageState) {
        this.requestId = requestId;
        this.relay = tabManager;
        this.reply = bridge;
        this.pageHolder = pageState;
    }

    @Override
    public final void run() {
        TabManager tabManager = this.relay;
        // A reply for an older load, whose id no longer equals reloadCount, or for a paused tab is
        // dropped.
        if (this.requestId != tabManager.reloadCount || tabManager.paused) {
            return;
        }
        JSONObject bridge = this.reply;
        boolean zOptBoolean = bridge.optBoolean("ok");
        PageState pageState = this.pageHolder;
        BrowserStateHolder stateHolder = tabManager.listener;
        if (!zOptBoolean) {
            pageState.state = PageStatus.Failed;
            String strOptString = bridge.optString("error");
            String step = bridge.optString("step");
            if (step != null) {
                switch (step) {
                    // Step "" covers replies with no step; status 0 keeps the core's error, and
                    // any other status is named in the message.
                    case "":
                        if (bridge.optInt("status") == 0) {
                            if (strOptString.length() == 0) {
                                strOptString = "The page didn't come.";
                            }
                            break;
                        } else {
                            strOptString = "The site answered " + bridge.optInt("status") + ".";
                            break;
                        }
                    case "discovery":
                        strOptString = "No Fennec relay answered on this network, and this phone keeps no saved copy of the page.";
                        break;
                    case "send":
                        strOptString = "The site's relay answered, but the page didn't come (" + strOptString + "). This phone keeps no saved copy of it.";
                        break;
                    default:
                        if (strOptString.length() == 0) {
                            strOptString = "The page didn't come.";
                        }
                        break;
                }
            }
            pageState.error = StringsKt.trim(strOptString).toString();
            tabManager.view.attachEngine(0L);
            stateHolder.updateTab(tabManager);
            return;
        }
        byte[] bodyBytes = Base64.decode(bridge.optString("body"), 0);
        boolean copy = bridge.optBoolean("copy");
        pageState.pageBytes = bodyBytes;
        // copy comes from NamesFetchRunnable's saved-copy fallback; such pages also get saved_at
        // as loadEnd, while live ones get 0.
        pageState.mode = copy ? PageStatus.Saved : PageStatus.Live;
        pageState.state = copy ? PageStatus.Saved : PageStatus.Live;
        pageState.loadStart = bridge.optLong("signed_at");
        pageState.loadEnd = copy ? bridge.optLong("saved_at") : 0L;
        if (copy) {
            bridge.optString("why");
        }
        ArrayList<PageState> pages = tabManager.pages;
        int retainedBytes = 0;
        for (PageState t1 : pages) {
            retainedBytes += t1.pageBytes != null ? t1.pageBytes.length : 0;
        }
        // Drops kept page bodies, in the comparator's order, until at most 2 MiB
        // remain; the current page keeps its body.
        for (Number number : (List<Number>) (List) CollectionsKt.sortedWith(new IntProgression(0, pages.size() - 1, 1),
                new PageDistanceComparator(2, tabManager))) {
            int iIntValue = number.intValue();
            // Checked before each drop. Example: three kept bodies of 1.5 MiB make 4.5 MiB, and
            // dropping two non-current ones leaves 1.5 MiB, so the loop stops. If the current body
            // alone exceeds 2 MiB, every other body is dropped and the total stays above the
            // limit.
            if (retainedBytes <= 2097152) {
                break;
            }
            if (iIntValue != tabManager.currentIndex) {
                retainedBytes -= pages.get(iIntValue).pageBytes != null ? pages.get(iIntValue).pageBytes.length : 0;
                pages.get(iIntValue).pageBytes = null;
            }
        }
        // bodyBytes is passed directly instead of being read back from pageState, whose pageBytes
        // the loop may have cleared.
        tabManager.openPage(pageState, bodyBytes);
        stateHolder.updateTab(tabManager);
    }
}
