/*
 * Turns one stored JSON object back into a list item for BrowserStore.loadList, chosen by kind:
 * 9 a Bookmark {url, title}, 10 a VisitRecord {url, title, at}, any other kind a DownloadEntry
 * {name, url, state, location, id}; the inverse of the store's save methods. A missing key throws.
 */
package util;

import app.browser.Bookmark;
import app.browser.DownloadEntry;
import app.browser.VisitRecord;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonReaders implements Function1 {
    public final int kind;

    public JsonReaders(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        JSONObject o = (JSONObject) obj;
        try {
            switch (kind) {
                case 9:
                    return new Bookmark(o.getString("url"), o.getString("title"));
                case 10:
                    return new VisitRecord(o.getString("url"), o.getString("title"), o.getLong("at"));
                default:
                    return new DownloadEntry(o.getString("name"), o.getString("url"), o.getString("state"),
                            o.getString("location"), o.getLong("id"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
