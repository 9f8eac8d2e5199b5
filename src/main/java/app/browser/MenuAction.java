/*
 * A menu callback that, by kind, opens and selects a new tab, requests the History, Downloads or
 * Settings section through setPendingLoad, or sets findBarOpen to true. It then always runs
 * onComplete.
 */
package app.browser;

import com.norrotia.browser.BrowserActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MenuAction implements Function0 {
    public final int kind;
    public final BrowserActivity activity;
    public final Function0 onComplete;

    public MenuAction(BrowserActivity browserActivity, Function0 callback0, int kind) {
        this.kind = kind;
        this.activity = browserActivity;
        this.onComplete = callback0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // createTab gets null for both arguments. The new tab is selected, and the pending
                // load is cleared so no section stays requested.
                this.activity.selectTab(this.activity.createTab(null, null));
                this.activity.setPendingLoad(null);
                this.onComplete.invoke();
                return Unit.INSTANCE;
            case 1:
                this.activity.setPendingLoad(SidebarSection.History);
                this.onComplete.invoke();
                return Unit.INSTANCE;
            case 2:
                this.activity.setPendingLoad(SidebarSection.Downloads);
                this.onComplete.invoke();
                return Unit.INSTANCE;
            case 3:
                this.activity.findBarOpen.setValue(Boolean.TRUE);
                this.onComplete.invoke();
                return Unit.INSTANCE;
            default:
                // Every kind from 4 up, and any negative kind, opens Settings.
                this.activity.setPendingLoad(SidebarSection.Settings);
                this.onComplete.invoke();
                return Unit.INSTANCE;
        }
    }
}
