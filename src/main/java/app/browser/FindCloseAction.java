/*
 * Callback with no arguments for two find/address actions on a tab. Kind 0 marks no tab switch as
 * pending and clears find-in-page highlights. Any other kind loads an https address built from the
 * tab's status text.
 */
package app.browser;

import com.norrotia.browser.BrowserActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.relay.TabManager;

public final class FindCloseAction implements Function0 {
    public final int kind;
    public final BrowserActivity activity;
    public final BrowserTab tab;

    public FindCloseAction(BrowserActivity activity, BrowserTab tab, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    BrowserActivity activity = this.activity;
                    Boolean hidden = Boolean.FALSE;
                    // `findBarOpen` is set to `false` before the matches are cleared,
                    // whichever path clears them.
                    activity.findBarOpen.setValue(hidden);
                    BrowserTab tab = this.tab;
                    TabManager pageTab = tab.pageTab;
                    if (pageTab != null) {
                        // An empty query with direction 0 starts a fresh search that matches
                        // nothing, which clears the page tab's highlights; web views use
                        // `clearMatches` instead.
                        pageTab.find("", 0);
                    } else {
                        tab.requireWebView().clearMatches();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    BrowserTab tab = this.tab;
                    String joinUrl = "https://" + (String) tab.forwardedFrom.getValue() + "/";
                    this.activity.loadAddress(tab, joinUrl);
                    return Unit.INSTANCE;
                }
        }
    }
}
