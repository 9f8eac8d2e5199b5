/*
 * Row content of a lazy list, picked by kind; kind 2 draws one entry of the downloads panel (the
 * list ActionFunction kind 3 fills): its name over its state, as the history rows do.
 */
package items;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import app.browser.DownloadEntry;
import app.browser.StartPage;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class ItemFunction extends Lambda implements Function4 {
    public final int kind;
    public final Object items;

    public ItemFunction(int kind, Object items) {
        super(4);
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        int flags = (changed & 6) == 0 ? (composer.changed(scope) ? 4 : 2) | changed : changed;
        if ((changed & 0x30) == 0) {
            flags |= composer.changed(((Number) index).intValue()) ? 32 : 16;
        }
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            DownloadEntry entry = (DownloadEntry) ((List) items).get(((Number) index).intValue());
            StartPage.showListItem(entry.name, entry.state, null, () -> Unit.INSTANCE);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
