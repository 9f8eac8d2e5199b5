/*
 * Builds two pieces of browser history UI. It is a two-argument callback taking a composer and
 * change flags, and `kind` chooses what it renders. Kind 0 draws a "Remove" icon button whose
 * click action is a `HistoryAction` for the held entry. Any other kind shows an empty-history
 * message when the store's history list is empty, then a lazy column filled by a
 * `MultiActionLambda` built from the activity and a `DateFormat`. Both branches cache their
 * callback in the composer's remembered slot, so it is rebuilt only when its inputs change.
 */
package app.browser;

import com.norrotia.browser.BrowserActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.foundation.lazy.LazyDslKt;

import java.text.DateFormat;
import java.util.List;

public final class HistoryContent implements Function2 {
    public final int kind;
    public final BrowserActivity activity;
    /**
     * Its type depends on `kind`: a `RemovableEntry` for kind 0 and a `DateFormat` otherwise; a
     * mismatch fails at the cast inside `invoke`.
     */
    public final Object item;

    public HistoryContent(BrowserActivity activity, Object item, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // When the low two bits of the flags equal 2 and the composer reports
                    // skipping, nothing is emitted and the group is skipped. For example, flags 2
                    // skip, while flags 3 always recompose.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        List icon = IconPaths.remove;
                        long tint = Palette.accent;
                        composer.startReplaceGroup(-1633490746);
                        BrowserActivity browserActivity = this.activity;
                        boolean changed = composer.changedInstance(browserActivity);
                        Bookmark entry = (Bookmark) this.item;
                        // The bitwise `|` evaluates both `changed` checks, so the composer records
                        // both inputs even when the first already reports a change.
                        boolean invalid = changed | composer.changed(entry);
                        Object remembered = composer.rememberedValue();
                        // The callback is rebuilt when the activity or entry changed, or when
                        // nothing is stored yet (`Composer.Empty`); otherwise the earlier instance
                        // is reused, so the button keeps an identical action across
                        // recompositions.
                        if (invalid || remembered == Composer.Empty) {
                            remembered = new EntryAction(browserActivity, entry, 0);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onRemove = (Function0) remembered;
                        composer.endReplaceGroup();
                        FindBarComponents.IconButton(icon, "Remove", tint, 0, false, onRemove, composer, 48, 24);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        composer.startReplaceGroup(-1736162051);
                        BrowserActivity browserActivity = this.activity;
                        // The empty message sits in its own replace group, so the group structure
                        // stays the same whether or not the message is emitted.
                        if (browserActivity.getStore().history.isEmpty()) {
                            StartPage.showEmptyNote("Nothing here yet.");
                        }
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(-1633490746);
                        boolean changed = composer.changedInstance(browserActivity);
                        DateFormat format = (DateFormat) this.item;
                        boolean invalid = changed | composer.changedInstance(format);
                        Object remembered = composer.rememberedValue();
                        if (invalid || remembered == Composer.Empty) {
                            // Kind 0 of `MultiActionLambda` fills the list scope with up to 500
                            // history rows formatted with this `DateFormat`.
                            remembered = new MultiActionLambda(0, browserActivity, format);
                            composer.updateRememberedValue(remembered);
                        }
                        Function1 content = (Function1) remembered;
                        composer.endReplaceGroup();
                        LazyDslKt.LazyColumn(0, 511, composer, content, null, null, null, null, null, null, null, false);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
