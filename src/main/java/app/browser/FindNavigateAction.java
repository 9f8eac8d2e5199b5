/*
 * Callback with no arguments that steps through find-in-page matches. Kind 0 goes to the previous
 * match and any other kind goes to the next. Each branch uses the tab's `TabManager` page tab with
 * the current query when one exists, and otherwise the web view.
 */
package app.browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.relay.TabManager;
import androidx.compose.runtime.MutableState;

public final class FindNavigateAction implements Function0 {
    public final int kind;
    public final BrowserTab tab;
    public final MutableState query;

    public FindNavigateAction(BrowserTab tab, MutableState query, int kind) {
        this.kind = kind;
        this.tab = tab;
        this.query = query;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    BrowserTab tab = this.tab;
                    TabManager pageTab = tab.pageTab;
                    if (pageTab != null) {
                        // Page tabs take -1 for the previous match and are given the query again;
                        // web views step backward with `findNext(false)` and need no query.
                        pageTab.find((String) query.getValue(), -1);
                    } else {
                        tab.requireWebView().findNext(false);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    BrowserTab tab = this.tab;
                    TabManager pageTab = tab.pageTab;
                    if (pageTab != null) {
                        // This branch does the same as kind 0 of `SearchActions`: the next match
                        // in the forward direction.
                        pageTab.find((String) query.getValue(), 1);
                    } else {
                        tab.requireWebView().findNext(true);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
