/*
 * Function0 that either loads text into the given tab or creates a tab from it, picked by kind,
 * and always returns Unit.
 */
package app.browser;

import com.norrotia.browser.BrowserActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabActionCallback implements Function0 {
    public final int kind;
    public final BrowserActivity activity;
    public final BrowserTab tab;
    public final String text;

    public TabActionCallback(BrowserActivity activity, BrowserTab tab, String text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.tab = tab;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        Unit success = Unit.INSTANCE;
        String text = this.text;
        BrowserTab tab = this.tab;
        BrowserActivity activity = this.activity;
        // Kinds 0 and 1 do the same load, and kind 2 and any other value make the same createTab
        // call, so only two behaviours exist.
        switch (kind) {
            case 0:
                activity.loadAddress(tab, text);
                break;
            case 1:
                activity.loadAddress(tab, text);
                break;
            case 2:
                // The tab that createTab returns is dropped; the call is made only for its effect
                // on the activity.
                activity.createTab(tab, text);
                break;
            default:
                activity.createTab(tab, text);
                break;
        }
        return success;
    }
}
