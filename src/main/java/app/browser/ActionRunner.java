/*
 * Runs one of three small actions picked by kind: opening a URL in a BrowserTab, loading a
 * Bookmark's url into the activity's current tab, or adding bytes to the pages file through
 * Core.pagesAdd.
 */
package app.browser;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import app.relay.FennecRelay;
import kotlin.Unit;

import com.norrotia.browser.BrowserActivity;
import com.norrotia.fennec.slice.Core;

public final class ActionRunner implements Function0 {

    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionRunner(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // app.callbacks.Callback0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((BrowserTab) this.target).openUrl((String) this.argument);
                return Unit.INSTANCE;
            case 1:
                BrowserActivity browserActivity = (BrowserActivity) this.target;
                BrowserTab current = browserActivity.getCurrentTab();
                // Without a current tab the bookmark is ignored rather than opening a new tab.
                if (current != null) {
                    browserActivity.loadAddress(current, ((Bookmark) this.argument).url);
                }
                return Unit.INSTANCE;
            default:
                Core q = Core.INSTANCE;
                // The whole pages file is read from the given Context and passed with the argument
                // bytes to pagesAdd, whose result is returned.
                return q.pagesAdd(FennecRelay.readBytes(FennecRelay.pagesFile((Context) this.target)), (byte[]) this.argument);
        }
    }
}
