/*
 * Function2 that re-invokes one of two StartPage composables with arguments captured at
 * construction. The constructor used sets kind: the two-string one leads to showListItem, the
 * BrowserActivity one to showSection.
 */
package app.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.internal.ComposableLambda;

import com.norrotia.browser.BrowserActivity;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeBridge implements Function2 {
    public final int kind;
    /**
     * Holds the BrowserActivity for kind 1 but the second string for kind 0, so its cast must
     * match kind.
     */
    public final Object activity;
    public final String text;
    /**
     * A Function0 click handler for kind 0, a Function2 for kind 1.
     */
    public final Function callback;
    public final ComposableLambda options;
    public final int flagsA;
    /**
     * flagsA goes through updateChangedFlags with bit 0 set, while flagsB is passed on unchanged.
     */
    public final int flagsB;

    public ComposeBridge(BrowserActivity browserActivity, String text, Function2 callback2, ComposableLambda composableBlock, int flagsA, int flagsB) {
        this.kind = 1;
        this.activity = browserActivity;
        this.text = text;
        callback = callback2;
        this.options = composableBlock;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * Note the swap: title goes to text and subtitle to the activity field.
     */
    public ComposeBridge(String title, String subtitle, ComposableLambda composableBlock, Function0 callback0, int flagsA, int flagsB) {
        this.kind = 0;
        this.text = title;
        this.activity = subtitle;
        options = composableBlock;
        callback = callback0;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object arg2, Object changed) {
        switch (kind) {
            case 0:
                Composer s = (Composer)(arg2);
                int i = RecomposeScopeImplKt.updateChangedFlags(flagsA | 1);
                String text = this.text;
                String text2 = (String)(this.activity);
                ComposableLambda composableBlock = this.options;
                Function0 onClick = (Function0) this.callback;
                int i2 = flagsB;
                // The argument order differs from the fields: text, then the activity field's
                // string, then the block and the click handler.
                StartPage.showListItem(text, text2, composableBlock, onClick);
                break;
            default:
                Composer s2 = (Composer)(arg2);
                int i3 = RecomposeScopeImplKt.updateChangedFlags(flagsA | 1);
                BrowserActivity activity = (BrowserActivity)(this.activity);
                String text3 = this.text;
                Function2 callback2 = (Function2) this.callback;
                ComposableLambda composableBlock2 = this.options;
                int i4 = flagsB;
                StartPage.showSection(activity, text3, (Function0) this.callback, composableBlock2);
                break;
        }
        return Unit.INSTANCE;
    }
}
