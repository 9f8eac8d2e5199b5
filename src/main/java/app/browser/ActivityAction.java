/*
 * A click callback bound to an activity and a tab. Kind 0 selects the tab and sets the pending
 * load to null; any other kind closes the tab.
 */
package app.browser;

import com.norrotia.browser.BrowserActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActivityAction implements Function0 {
    public final int kind;
    public final BrowserActivity activity;
    public final BrowserTab tab;

    public ActivityAction(BrowserActivity browserActivity, BrowserTab browserTab, int kind) {
        this.kind = kind;
        this.activity = browserActivity;
        this.tab = browserTab;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.activity.selectTab(this.tab);
                // Clearing after selecting means switching tabs leaves no SidebarSection
                // requested.
                this.activity.setPendingLoad(null);
                return Unit.INSTANCE;
            default:
                this.activity.closeTab(this.tab);
                return Unit.INSTANCE;
        }
    }
}
