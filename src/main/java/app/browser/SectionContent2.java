/*
 * Composable callback that renders one section for a `BrowserTab`. Kind 0 draws the together
 * banner, and every other kind draws the tab section.
 */
package app.browser;

import app.base.Success;
import app.core.BrowserComposables;
import app.functions.Callback2;
import app.runtime.ChangedFlags;
import app.runtime.Composer;

public final class SectionContent2 implements Callback2 {
    public final int kind;
    public final BrowserTab tab;

    /**
     * The middle constructor argument is ignored; only the tab and `kind` are kept.
     */
    public SectionContent2(BrowserTab tab, int unused, int kind) {
        this.kind = kind;
        this.tab = tab;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        Composer composer = (Composer) o;
        switch (kind) {
            case 0:
                {
                    // Each branch passes 1 through `ChangedFlags.update` to get the change flags
                    // for the nested composable. The default branch does the same as kind 1.
                    int flags = ChangedFlags.update(1);
                    FindBarComponents.TogetherBanner(tab, composer, flags);
                    return Success.INSTANCE;
                }
            case 1:
                {
                    int flags = ChangedFlags.update(1);
                    BrowserComposables.TabSection(tab, composer, flags);
                    return Success.INSTANCE;
                }
            default:
                {
                    int flags = ChangedFlags.update(1);
                    BrowserComposables.TabSection(tab, composer, flags);
                    return Success.INSTANCE;
                }
        }
    }
}
