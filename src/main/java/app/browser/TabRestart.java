/*
 * Composable callback that renders one section for a `BrowserTab`. Kind 0 draws the security
 * shield, and every other kind draws the together banner.
 */
package app.browser;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import app.core.BrowserComposables;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class TabRestart implements Function2 {
    public final int kind;
    public final BrowserTab tab;

    /**
     * The middle constructor argument is ignored; only the tab and `kind` are kept.
     */
    public TabRestart(BrowserTab tab, int unused, int kind) {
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
                    // Each branch passes 1 through `updateChangedFlags` to get the change flags
                    // for the nested composable. The default branch does the same as kind 1.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    FindBarComponents.SecurityShield(tab, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    BrowserComposables.TogetherBanner(tab);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    BrowserComposables.TogetherBanner(tab);
                    return Unit.INSTANCE;
                }
        }
    }
}
