/*
 * Renders one history row of the lazy list. It works out change flags for the item scope and
 * index, and decides whether to recompose. If it does, it builds a subtitle from the visit time
 * and URL host, and draws a `StartPage.ListRow` whose click action is a remembered `HistoryAction`
 * of kind 2 for that record.
 */
package app.browser;

import android.net.Uri;

import com.norrotia.browser.BrowserActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public final class HistoryItemContent extends Lambda implements Function4 {
    public final List items;
    public final DateFormat format;
    public final BrowserActivity activity;

    public HistoryItemContent(List items, DateFormat format, BrowserActivity activity) {
        super(4);
        this.items = items;
        this.format = format;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o, Object comparable, Object o1, Object o2) {
        LazyItemScope scope = (LazyItemScope) o;
        int index = ((Number) comparable).intValue();
        Composer composer = (Composer) o1;
        int changed = ((Number) o2).intValue();
        int flags;
        // When the caller's bits 6 say nothing about the scope, the composer is asked: 4 if the
        // scope changed, else 2. Bits 0x30 do the same for the index, with 32 or 16.
        if ((changed & 6) == 0) {
            flags = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.changed(index) ? 32 : 16;
        }
        // Flags 146 (bits 128, 16 and 2) make the second argument false. For example, changed=128
        // with the scope and index unchanged gives 128|2|16=146. Without bit 128, say changed=0,
        // the flags are 18 and the check is true.
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            VisitRecord record = (VisitRecord) items.get(index);
            composer.startReplaceGroup(1640105212);
            String title = record.title;
            Date date = new Date(record.visitedAt);
            String when = format.format(date);
            String host = Uri.parse(record.url).getHost();
            // A URL without a host, or one `Uri.parse` cannot find a host in, leaves the subtitle
            // ending in the separator and a space.
            String subtitle = when + " \u00b7 " + (host == null ? "" : host);
            composer.startReplaceGroup(-1633490746);
            BrowserActivity activity = this.activity;
            boolean invalid = composer.changedInstance(activity) | composer.changed(record);
            Object remembered = composer.rememberedValue();
            // The click action is rebuilt only when the activity or the record changed, or nothing
            // is stored yet.
            if (invalid || remembered == Composer.Empty) {
                remembered = new EntryAction(activity, record, 2);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            StartPage.showListItem(title, subtitle, null, onClick);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
