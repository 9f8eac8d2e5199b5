/*
 * Callback with one argument for in-page find. Kind 0 moves to the next match of the current
 * query, and any other kind stores new query text and starts a fresh search. Each branch uses the
 * tab's `TabManager` page tab when one exists, and otherwise the tab's web view.
 */
package app.browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.relay.TabManager;
import androidx.compose.runtime.MutableState;

public final class SearchActions implements Function1 {
    public final int kind;
    public final BrowserTab tab;
    public final MutableState query;

    public SearchActions(BrowserTab tab, MutableState query, int kind) {
        this.kind = kind;
        this.tab = tab;
        this.query = query;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                {
                    BrowserTab tab = this.tab;
                    TabManager pageTab = tab.pageTab;
                    if (pageTab != null) {
                        // Page tabs take the direction as an integer, 1 here for the next match;
                        // web views use `findNext(true)`.
                        pageTab.find((String) query.getValue(), 1);
                    } else {
                        tab.requireWebView().findNext(true);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    String text = (String) o;
                    // The query state is updated before searching, so later next/previous calls
                    // through this state use the new text.
                    query.setValue(text);
                    BrowserTab tab = this.tab;
                    TabManager pageTab = tab.pageTab;
                    if (pageTab != null) {
                        // Direction 0 starts a new search over the page instead of stepping from
                        // the current match; on a web view this is `findAllAsync`.
                        pageTab.find(text, 0);
                    } else {
                        tab.requireWebView().findAllAsync(text);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
