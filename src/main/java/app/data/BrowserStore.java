/*
 * Keeps the browser's bookmarks, history and download list as JSON arrays in one SharedPreferences
 * file, along with an update notice and two boolean settings. The activity constructor reads
 * everything once into SnapshotStateList holders and observable state values. The save methods then write
 * the current in-memory lists back under the same keys, so those lists hold the data between
 * launches. The static helpers add or remove text toolbar menu items for EditAction values.
 */
package app.data;

import app.browser.Bookmark;
import app.browser.DownloadEntry;
import app.browser.VisitRecord;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.Menu;

import com.norrotia.browser.BrowserActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.ui.geometry.Rect;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;

import util.JsonReaders;

import org.json.JSONArray;
import org.json.JSONObject;

import app.proxy.NewerVersionInfo;

public final class BrowserStore {
    /**
     * Holds a SharedPreferences when built from the activity and the TextToolbarHost otherwise;
     * every persistence method casts it to SharedPreferences.
     */
    public final Object prefs;
    public Object bookmarks;
    public SnapshotStateList<VisitRecord> history;
    /**
     * Observable state with the parsed update notice, or null when none was stored or it could not
     * be parsed.
     */
    public MutableState<NewerVersionInfo> updateInfo;
    public SnapshotStateList<DownloadEntry> downloads;
    public MutableState<Boolean> darkPages;
    public MutableState<Boolean> thirdPartyCookies;

    /**
     * Loads all stored data at once: missing keys give empty lists, false for darkPages and true
     * for thirdPartyCookies.
     */
    public BrowserStore(BrowserActivity context) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("norrotia-browser", 0);
        SnapshotStateList bookmarkList = new SnapshotStateList();
        bookmarkList.addAll(loadList("bookmarks", new JsonReaders(9)));
        bookmarks = bookmarkList;
        SnapshotStateList historyList = new SnapshotStateList();
        historyList.addAll(loadList("history", new JsonReaders(10)));
        history = historyList;
        SnapshotStateList downloadList = new SnapshotStateList();
        downloadList.addAll(loadList("downloads", new JsonReaders(11)));
        downloads = downloadList;

        NewerVersionInfo newerVersionInfo = null;
        String updateJson = ((SharedPreferences) prefs).getString("update", null);
        if (updateJson != null) {
            try {
                JSONObject o = new JSONObject(updateJson);
                // A missing version or url key throws here. Any failure, including malformed JSON,
                // leaves no update notice instead of stopping construction.
                newerVersionInfo = new NewerVersionInfo(o.getString("version"), o.getString("url"));
            } catch (Throwable e) {
                newerVersionInfo = null;
            }
        }
        updateInfo = SnapshotStateKt.mutableStateOf(newerVersionInfo);
        darkPages = SnapshotStateKt.mutableStateOf(((SharedPreferences) prefs).getBoolean("darkPages", false));
        thirdPartyCookies = SnapshotStateKt.mutableStateOf(((SharedPreferences) prefs).getBoolean("thirdPartyCookies", true));
    }

    /**
     * Keeps the host in prefs and Bounds.zero in bookmarks; no stored data is read and every other
     * field stays null.
     */
    public BrowserStore(Function0 host) {
        Rect zero = Rect.Companion.getZero();
        this.prefs = host;
        bookmarks = zero;
        history = null;
        this.updateInfo = null;
        downloads = null;
        darkPages = null;
        thirdPartyCookies = null;
    }

    /**
     * Parses the array stored under key and turns each element into an item with fromJson; an
     * absent key reads as an empty array. Any failure returns an empty list and drops items
     * already parsed: malformed text, a non-object element or an exception from fromJson.
     */
    public List loadList(String key, Function1 fromJson) {
        List result;
        try {
            JSONArray array = new JSONArray(((SharedPreferences) prefs).getString(key, "[]"));
            int length = array.length();
            ArrayList list = new ArrayList<>();
            result = list;
            for (int i = 0; i < length; i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(fromJson.invoke(item));
            }
        } catch (Throwable e) {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * Returns true when any bookmark's url equals the given one by Objects.equals, so a null url
     * matches a bookmark whose url is null; the scan is linear in the bookmark count.
     */
    public final boolean isBookmarked(String url) {
        SnapshotStateList list = (SnapshotStateList) this.bookmarks;
        if (list != null && list.isEmpty()) {
            return false;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            if (Objects.equals(((Bookmark) iterator.next()).url, url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rewrites the whole bookmarks key from the current list, storing only url and title; apply
     * commits asynchronously.
     */
    public final void saveBookmarks() {
        try {
            SharedPreferences.Editor editor = ((SharedPreferences) prefs).edit();
            SnapshotStateList list = (SnapshotStateList) this.bookmarks;
            ArrayList entries = new ArrayList<>();
            ListIterator iterator = list.listIterator();
            while (iterator.hasNext()) {
                Bookmark bookmark = (Bookmark) iterator.next();
                entries.add(new JSONObject().put("url", bookmark.url).put("title", bookmark.title));
            }
            editor.putString("bookmarks", new JSONArray(entries).toString()).apply();
        } catch (Throwable thrown) {
            // rethrow never returns; the throw here only satisfies the compiler while a
            // JSONException escapes unchecked.
            throw rethrow(thrown);
        }
    }

    public final void saveDownloads() {
        try {
            SharedPreferences.Editor editor = ((SharedPreferences) prefs).edit();
            // The list passes through Lists.limit with 200 before serializing, so what is stored
            // depends on that call rather than on the full in-memory list.
            Iterable limited = CollectionsKt.take(downloads, 200);
            ArrayList entries = new ArrayList<>();
            for (DownloadEntry entry : (Iterable<DownloadEntry>) limited) {
                entries.add(new JSONObject().put("id", entry.id).put("name", entry.name).put("url", entry.url).put("state", entry.state)
                        .put("location", entry.location));
            }
            editor.putString("downloads", new JSONArray(entries).toString()).apply();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Keeps history newest first at index 0. Revisiting the newest url replaces that entry with a
     * fresh timestamp instead of adding a duplicate, and a blank new title keeps the old one. A
     * different url is inserted at the front. E.g. visiting A then A leaves one A entry, while A,
     * B, A leaves three.
     */
    public final void recordHistory(String url, String title) {
        try {
            // Only web pages and fp:// pages are kept in the history.
            if (!url.startsWith("http") && !url.startsWith("fp://")) {
                return;
            }
            SnapshotStateList list = history;
            VisitRecord last = list.isEmpty() ? null : (VisitRecord) list.get(0);
            String lastUrl;
            if (last != null && Objects.equals(lastUrl = last.url, url)) {
                String newTitle = StringsKt.isBlank(title) ? last.title : title;
                long now = System.currentTimeMillis();
                list.set(0, new VisitRecord(lastUrl, newTitle, now));
            } else {
                list.add(0, new VisitRecord(url, title, System.currentTimeMillis()));
            }
            // Drops the oldest entries from the end until at most 2000 remain; after one insert
            // into a full list this removes exactly one.
            while (list.size() > 2000) {
                list.remove(list.size() - 1);
            }
            // The whole history list is rewritten on every recorded visit.
            SharedPreferences.Editor editor = ((SharedPreferences) this.prefs).edit();
            ArrayList entries = new ArrayList<>();
            ListIterator iterator = list.listIterator();
            while (iterator.hasNext()) {
                VisitRecord record = (VisitRecord) iterator.next();
                entries.add(new JSONObject().put("url", record.url).put("title", record.title).put("at", record.visitedAt));
            }
            editor.putString("history", new JSONArray(entries).toString()).apply();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Adds the item with a title picked by ordinal. Ordinal and itemId agree only because the
     * constants are declared in the same order as their ids.
     */
    static public void addMenuItem(Menu menu, EditAction action) {
        int text;
        int ordinal = action.ordinal();
        if (ordinal == 0) {
            text = android.R.string.copy;
        } else if (ordinal == 1) {
            text = android.R.string.paste;
        } else if (ordinal == 2) {
            text = android.R.string.cut;
        } else if (ordinal == 3) {
            text = android.R.string.selectAll;
        } else if (ordinal == 4) {
            // On SDK 26 and below an app title resource is used instead of
            // android.R.string.autofill.
            text = Build.VERSION.SDK_INT <= 26 ? 2131427330 : android.R.string.autofill;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // Group 0, with the action's id and order; setShowAsAction(1) is SHOW_AS_ACTION_IF_ROOM.
        menu.add(0, action.itemId, action.order, text).setShowAsAction(1);
    }

    /**
     * Keeps the menu in step with whether a click handler exists. The item is added when a handler
     * is present and the item is missing, and removed when the handler is null and the item is
     * present. Otherwise nothing changes, so repeated calls never add duplicates.
     */
    public static void updateMenuItem(Menu menu, EditAction action, Function0 onClick) {
        int id = action.itemId;
        if (onClick != null && menu.findItem(id) == null) {
            addMenuItem(menu, action);
        } else if (onClick == null && menu.findItem(id) != null) {
            menu.removeItem(id);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
