/*
 * Turns a two-argument callback into one of several tab render calls, chosen by an action code
 * fixed at construction. The first callback argument is passed on as the third argument of each
 * call, and the second is ignored. Codes 1–2, 4–6 and 7–9 each share the same call, so an
 * instance's action code and its stored pair of objects together decide what is rendered.
 */
package app.browser;

import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norrotia.browser.BrowserActivity;

import androidx.compose.runtime.Composer;

import app.core.AppHelpersKt;
import app.core.BrowserComposables;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;


public final class MenuActionHandler implements Function2 {
    /**
     * Codes 0 to 9 select a call on a BrowserActivity and a BrowserTab. Any other value selects
     * the start page section, where context must be a String and target a ContentBlock.
     */
    public final int action;
    /**
     * Stored untyped and cast per action, so a mismatch between action and object types shows up
     * only as a ClassCastException when invoke runs.
     */
    public final Object context;
    public final Object target;

    // The first argument is not used.
    public MenuActionHandler(int ignored, int action, Object context, Object target) {
        this.action = action;
        this.context = context;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int action = this.action;
        Composer composer = (Composer) arg1;
        switch (action) {
            case 0:
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                FindBarComponents.FindInPageBar((BrowserActivity) context, (BrowserTab) target, composer, changed);
                break;
            case 1:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                BrowserComposables.ForwardedBanner((BrowserActivity) context, (BrowserTab) target);
                break;
            case 2:
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(1);
                BrowserComposables.ForwardedBanner((BrowserActivity) context, (BrowserTab) target);
                break;
            case 3:
                int changed4 = RecomposeScopeImplKt.updateChangedFlags(1);
                BrowserComposables.BrowserMenu((BrowserActivity) context, (BrowserTab) target);
                break;
            case 4:
                int changed5 = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpersKt.FailedPageNotice((BrowserActivity) context, (BrowserTab) target, composer, changed5);
                break;
            case 5:
                int changed6 = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpersKt.FailedPageNotice((BrowserActivity) context, (BrowserTab) target, composer, changed6);
                break;
            case 6:
                int changed7 = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpersKt.FailedPageNotice((BrowserActivity) context, (BrowserTab) target, composer, changed7);
                break;
            case 7:
                int changed8 = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpersKt.SavedCopyNotice((BrowserActivity) context, (BrowserTab) target, composer, changed8);
                break;
            case 8:
                int changed9 = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpersKt.SavedCopyNotice((BrowserActivity) context, (BrowserTab) target, composer, changed9);
                break;
            case 9:
                int changed10 = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpersKt.SavedCopyNotice((BrowserActivity) context, (BrowserTab) target, composer, changed10);
                break;
            default:
                // The default case passes 55 to updateChangedFlags, while every numbered case
                // passes 1.
                int changed11 = RecomposeScopeImplKt.updateChangedFlags(55);
                StartPage.showPanel((String) context, (Function0) target);
                break;
        }
        return Unit.INSTANCE;
    }
}
