/*
 * Stores the arguments of one BrowserComposables.MenuItem call so that it can run later with only
 * a composer. The text, list, placeholder, delay, action and flags are forwarded unchanged.
 */
package app.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.core.BrowserComposables;
import kotlin.Unit;

public final class AddressBarContent implements Function2 {
    public final String text;
    public final List suggestions;
    public final String placeholder;
    public final long delayMillis;
    public final Function0 onAction;
    public final int changedBits;
    public final int flags;

    public AddressBarContent(String text, List suggestions, String placeholder, long delayMillis, Function0 onAction, int changedBits, int flags) {
        this.text = text;
        this.suggestions = suggestions;
        this.placeholder = placeholder;
        this.delayMillis = delayMillis;
        this.onAction = onAction;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored changed bits are ORed with 1 and passed through updateChangedFlags, so a stored 6 goes
        // in as 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        BrowserComposables.MenuRow(this.text, this.suggestions, this.placeholder, this.delayMillis, this.onAction);
        return Unit.INSTANCE;
    }
}
