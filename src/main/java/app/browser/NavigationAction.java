/*
 * A toolbar callback for one tab. It moves forward (kind 0), stops or reloads (kind 1), or goes
 * back (any other kind), and then always runs onComplete. Each branch first checks whether the tab
 * has a TabManager in pageTab. If so, it works on that manager's own history and page state;
 * otherwise it acts on the WebView from requireWebView.
 */
package app.browser;

import app.relay.TabManager;
import app.relay.PageState;
import app.relay.PageStatus;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NavigationAction implements Function0 {
    public final int kind;
    public final BrowserTab tab;
    public final Function0 onComplete;

    public NavigationAction(BrowserTab browserTab, Function0 callback0, int kind) {
        this.kind = kind;
        this.tab = browserTab;
        this.onComplete = callback0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TabManager tabManager = this.tab.pageTab;
                if (tabManager != null) {
                    // It moves forward only when a later entry exists. With three history entries
                    // the last index is 2, so from index 1 the index becomes 2 and loadCurrent
                    // runs, while at index 2 nothing happens.
                    if (tabManager.currentIndex < CollectionsKt.getLastIndex(tabManager.pages)) {
                        tabManager.currentIndex++;
                        tabManager.restorePage();
                    }
                } else {
                    this.tab.requireWebView().goForward();
                }
                this.onComplete.invoke();
                return Unit.INSTANCE;
            case 1:
                // The same kind stops while the tab is loading and reloads otherwise, so one
                // button toggles with the loading state.
                if (this.tab.isLoading()) {
                    TabManager tabManager2 = this.tab.pageTab;
                    if (tabManager2 != null) {
                        PageState state = tabManager2.getCurrentPage();
                        // Stopping touches only a current page whose state is still Loading; any
                        // other page is left unchanged and no listener is notified.
                        if (state != null && state.state == PageStatus.Loading) {
                            tabManager2.reloadCount++;
                            // If bytes already arrived, the page keeps them and its state falls
                            // back to its mode (Live or Saved). If none arrived, it is marked Failed with
                            // a message. Either way the listener is told of the change.
                            if (state.pageBytes != null) {
                                state.state = state.mode;
                            } else {
                                state.state = PageStatus.Failed;
                                state.error = "Stopped before the page came.";
                            }
                            tabManager2.listener.updateTab(tabManager2);
                        }
                    } else {
                        this.tab.requireWebView().stopLoading();
                    }
                } else {
                    TabManager tabManager3 = this.tab.pageTab;
                    if (tabManager3 != null) {
                        // A reload needs a current page, so a manager with none is left alone.
                        if (tabManager3.getCurrentPage() != null) {
                            tabManager3.reload();
                        }
                    } else {
                        this.tab.requireWebView().reload();
                    }
                }
                this.onComplete.invoke();
                return Unit.INSTANCE;
            default:
                // Every kind other than 0 and 1 goes back through goBack2.
                this.tab.goBack();
                this.onComplete.invoke();
                return Unit.INSTANCE;
        }
    }
}
