/*
 * Runs one action on a list entry, chosen by selector. Selector 0 takes the payload as a Bookmark,
 * removes it from the store and saves. Other selectors load the entry's url into the current tab,
 * a Bookmark for 1 and a VisitRecord otherwise. They then clear the activity's pending load.
 */
package app.browser;

import com.norrotia.browser.BrowserActivity;

import kotlin.jvm.functions.Function0;
import app.data.BrowserStore;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class EntryAction implements Function0 {
    public final int selector;
    public final BrowserActivity activity;
    public final Object payload;

    public EntryAction(BrowserActivity activity, Object payload, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                BrowserStore store = activity.getStore();
                Bookmark bookmark = (Bookmark) payload;
                // Throws if the payload is null, before the list is touched; saveBookmarks runs
                // only after the removal.
                Intrinsics.checkNotNullParameter(bookmark, "b");
                ((SnapshotStateList) store.bookmarks).remove(bookmark);
                store.saveBookmarks();
                return Unit.INSTANCE;
            }
            case 1: {
                BrowserActivity host = activity;
                BrowserTab currentTab = host.getCurrentTab();
                if (currentTab != null) {
                    host.loadAddress(currentTab, ((Bookmark) payload).url);
                }
                // Cleared even when there is no current tab and nothing was loaded, so the open
                // section closes either way.
                host.setPendingLoad(null);
                return Unit.INSTANCE;
            }
            default: {
                BrowserActivity host = activity;
                BrowserTab currentTab = host.getCurrentTab();
                if (currentTab != null) {
                    host.loadAddress(currentTab, ((VisitRecord) payload).url);
                }
                host.setPendingLoad(null);
                return Unit.INSTANCE;
            }
        }
    }
}
