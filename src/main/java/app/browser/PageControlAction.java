/*
 * An in-page control callback for a tab. Kind 0 goes back through goBack2, and kind 1 moves
 * forward within a TabManager's history or the WebView. Any other kind clears togetherLink and
 * runs a script that calls window.__patTogether.stop when that object exists. Unlike
 * NavigationAction, it takes no completion callback.
 */
package app.browser;

import app.relay.TabManager;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PageControlAction implements Function0 {
    public final int kind;
    public final BrowserTab tab;

    public PageControlAction(BrowserTab browserTab, int kind) {
        this.kind = kind;
        this.tab = browserTab;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.tab.goBack();
                return Unit.INSTANCE;
            case 1:
                TabManager tabManager = this.tab.pageTab;
                if (tabManager != null) {
                    // It moves forward only when the history index is below the last index, so at
                    // the newest entry nothing loads.
                    if (tabManager.currentIndex < CollectionsKt.getLastIndex(tabManager.pages)) {
                        tabManager.currentIndex++;
                        tabManager.restorePage();
                    }
                } else {
                    this.tab.requireWebView().goForward();
                }
                return Unit.INSTANCE;
            default:
                this.tab.togetherLink.setValue(null);
                this.tab.requireWebView().evaluateJavascript("window.__patTogether && window.__patTogether.stop()", null);
                return Unit.INSTANCE;
        }
    }
}
