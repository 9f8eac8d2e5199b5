/*
 * Item-to-key mappers for the lazy lists (run by KeyHandlerLambda after it looks the item up by
 * index): kind 5 keys a bookmark by its url, kind 6 a download entry by its id, kind 7 a tab by
 * its id. Kind 13 is the form-field encoder of app.collections.ActionFunction (Uri.encode).
 */
package app.util;

import android.net.Uri;

import app.browser.Bookmark;
import app.browser.BrowserTab;
import app.browser.DownloadEntry;

import kotlin.jvm.functions.Function1;

public final class ItemKeys implements Function1 {
    public final int kind;

    public ItemKeys(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        switch (kind) {
            case 5:
                return ((Bookmark) item).url;
            case 6:
                return ((DownloadEntry) item).id;
            case 13:
                return Uri.encode((String) item);
            default:
                return ((BrowserTab) item).tabId;
        }
    }
}
