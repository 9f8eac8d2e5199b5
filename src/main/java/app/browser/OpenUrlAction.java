/*
 * Function0 that navigates the activity by kind: it opens the text in a blank or new tab, loads it
 * as an fp or https host in the current tab, or sets the fullscreen request to it with a leading
 * dot.
 */
package app.browser;

import com.norrotia.browser.BrowserActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenUrlAction implements Function0 {
    public final int kind;
    public final BrowserActivity activity;
    public final String text;

    public OpenUrlAction(BrowserActivity browserActivity, String text, int kind) {
        this.kind = kind;
        this.activity = browserActivity;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        Unit success = Unit.INSTANCE;
        BrowserActivity browserActivity = this.activity;
        String str = this.text;
        switch (kind) {
            case 0:
                BrowserTab currentTab = browserActivity.getCurrentTab();
                BrowserTab reuseTab = null;
                if (currentTab != null) {
                    // A tab counts as blank only when its URL is empty and no load is pending;
                    // otherwise a new tab is created rather than replacing the current page.
                    if (currentTab.getUrl().length() == 0 && currentTab.pendingUrl == null) {
                        reuseTab = currentTab;
                    }
                    if (reuseTab == null) {
                        reuseTab = browserActivity.createTab(null, null);
                    }
                } else {
                    reuseTab = browserActivity.createTab(null, null);
                }
                browserActivity.selectTab(reuseTab);
                browserActivity.loadAddress(reuseTab, str);
                break;
            case 1:
                BrowserTab currentTab2 = browserActivity.getCurrentTab();
                if (currentTab2 != null) {
                    browserActivity.loadAddress(currentTab2, "fp://" + str + "/");
                    break;
                }
                break;
            case 2:
                BrowserTab currentTab3 = browserActivity.getCurrentTab();
                if (currentTab3 != null) {
                    browserActivity.loadAddress(currentTab3, "https://" + str + "/");
                    break;
                }
                break;
            default:
                // Example: the text abc sets addressPrefill to .abc.
                String str2 = "." + str;
                browserActivity.addressPrefill.setValue(str2);
                break;
        }
        return success;
    }
}
