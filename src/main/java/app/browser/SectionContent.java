/*
 * Recomposes one screen piece on request, picked by id, for the activity it holds. The incoming
 * changedArg is ignored. Each branch instead passes the result of updateChangedFlags(1) as the
 * flags for the composable it calls, so every call gets the same flags. Ids 0 to 3 map to
 * FindBarHost, AddressBar (ids 1 and 2) and TabContentView. Ids 4 and 5 map to Toolbar. Ids 6 to
 * 12 map to the downloads, bookmarks, open sites (8 and 9), tabs, start content and history pages.
 * Every branch returns Success.
 */
package app.browser;

import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norrotia.browser.BrowserActivity;

import kotlin.jvm.functions.Function2;
import app.core.BrowserComposables;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class SectionContent implements Function2 {
    public final int id;
    public final BrowserActivity activity;

    public SectionContent(BrowserActivity activity, int value, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (id) {
            case 0:
                // The composer argument is cast to Composer in each call; anything else throws
                // ClassCastException.
                int changed1 = RecomposeScopeImplKt.updateChangedFlags(1);
                FindBarComponents.FindBarContent(activity, (Composer) composerArg, changed1);
                return Unit.INSTANCE;
            case 1:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                FindBarComponents.UrlBarContent(activity, (Composer) composerArg, changed2);
                return Unit.INSTANCE;
            case 2:
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(1);
                FindBarComponents.UrlBarContent(activity, (Composer) composerArg, changed3);
                return Unit.INSTANCE;
            case 3:
                int changed4 = RecomposeScopeImplKt.updateChangedFlags(1);
                FindBarComponents.InternalBlankPage(activity, (Composer) composerArg, changed4);
                return Unit.INSTANCE;
            case 4:
                int changed5 = RecomposeScopeImplKt.updateChangedFlags(1);
                BrowserComposables.Toolbar(activity);
                return Unit.INSTANCE;
            case 5:
                int changed6 = RecomposeScopeImplKt.updateChangedFlags(1);
                BrowserComposables.Toolbar(activity);
                return Unit.INSTANCE;
            case 6:
                int changed7 = RecomposeScopeImplKt.updateChangedFlags(1);
                StartPage.showDownloads(activity);
                return Unit.INSTANCE;
            case 7:
                int changed8 = RecomposeScopeImplKt.updateChangedFlags(1);
                StartPage.showBookmarks(activity);
                return Unit.INSTANCE;
            case 8:
                int changed9 = RecomposeScopeImplKt.updateChangedFlags(1);
                StartPage.showOpenSites(activity);
                return Unit.INSTANCE;
            case 9:
                int changed10 = RecomposeScopeImplKt.updateChangedFlags(1);
                StartPage.showOpenSites(activity);
                return Unit.INSTANCE;
            case 10:
                int changed11 = RecomposeScopeImplKt.updateChangedFlags(1);
                StartPage.showTabs(activity);
                return Unit.INSTANCE;
            case 11:
                int changed12 = RecomposeScopeImplKt.updateChangedFlags(1);
                StartPage.showStartContent(activity);
                return Unit.INSTANCE;
            case 12:
                int changed13 = RecomposeScopeImplKt.updateChangedFlags(1);
                StartPage.showHistory(activity);
                return Unit.INSTANCE;
            // Any id from 13 up, or below 0, shows the settings page.
            default:
                int changed14 = RecomposeScopeImplKt.updateChangedFlags(1);
                StartPage.showSettings(activity);
                return Unit.INSTANCE;
        }
    }
}
