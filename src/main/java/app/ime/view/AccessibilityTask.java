/*
 * Runs the accessibility work that EngineView.onDraw posts for a SemanticsNodeProvider. Mode 0
 * clears the provider's dirty flag first, so later changes can schedule again. It then rebuilds
 * the semantics and sends event 2048 only when updateSemantics reports a change. Any other mode
 * stores the engine's current scroll position, so onDraw stops reposting until the scroll moves
 * again, then sends event 4096.
 */
package app.ime.view;

import com.norrotia.fennec.slice.Core;

public final class AccessibilityTask implements Runnable {


    public final int mode;
    public final SemanticsNodeProvider owner;


    public AccessibilityTask(SemanticsNodeProvider semanticsNodeProvider, int mode) {
        this.mode = mode;
        this.owner = semanticsNodeProvider;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SemanticsNodeProvider semanticsNodeProvider = this.owner;

                semanticsNodeProvider.dirty = false;
                if (semanticsNodeProvider.isAccessibilityEnabled() && semanticsNodeProvider.updateSemantics()) {
                    semanticsNodeProvider.view.sendAccessibilityEvent(2048);
                }
                break;
            default:
                SemanticsNodeProvider semanticsNodeProvider2 = this.owner;
                long jLongValue = ((Number) semanticsNodeProvider2.handleProvider.invoke()).longValue();
                if (jLongValue != 0) {
                    semanticsNodeProvider2.scrollPx = Core.INSTANCE.engineScrollPx(jLongValue);
                }
                semanticsNodeProvider2.view.sendAccessibilityEvent(4096);
                break;
        }
    }
}
