/*
 * Reloads the TabManager's current page when one exists and otherwise does nothing; both kinds
 * take this same path, so the kind value does not change the outcome.
 */
package app.browser;

import kotlin.jvm.functions.Function0;
import app.relay.TabManager;
import kotlin.Unit;

public final class ConditionalCloser implements Function0 {

    public final int kind;
    public final TabManager manager;

    public ConditionalCloser(TabManager tabManager, int kind) {
        this.kind = kind;
        this.manager = tabManager;
    }

    @Override // app.callbacks.Callback0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TabManager tabManager = this.manager;
                // A null current page means nothing is loaded, so reload is skipped.
                if (tabManager.getCurrentPage() != null) {
                    tabManager.reload();
                }
                return Unit.INSTANCE;
            default:
                TabManager tabManager2 = this.manager;
                if (tabManager2.getCurrentPage() != null) {
                    tabManager2.reload();
                }
                return Unit.INSTANCE;
        }
    }
}
