/*
 * Reloads the TabManager's current page when one exists and otherwise does nothing; both kinds
 * take this same path, so the kind value does not change the outcome.
 */
package app.browser;

import app.callbacks.Callback0;
import app.relay.TabManager;
import app.util.Success;

public final class ConditionalCloser implements Callback0 {

    public final int kind;
    public final TabManager manager;

    public ConditionalCloser(TabManager tabManager, int i) {
        this.kind = i;
        this.manager = tabManager;
    }

    @Override // app.callbacks.Callback0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TabManager tabManager = this.manager;
                // A null current page means nothing is loaded, so reload is skipped.
                if (tabManager.currentPage() != null) {
                    tabManager.reload();
                }
                return Success.INSTANCE;
            default:
                TabManager tabManager2 = this.manager;
                if (tabManager2.currentPage() != null) {
                    tabManager2.reload();
                }
                return Success.INSTANCE;
        }
    }
}
