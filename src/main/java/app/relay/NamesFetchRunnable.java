/*
 * Background job for one page load: it prepares the core, fetches the URL on the current network
 * key, keeps any newer names the reply carries, and saves a returned page copy into the page
 * store. A reply that fails at step discovery or send is replaced by the saved copy when the store
 * has one. The finished reply, with names removed, is posted to the tab's handler as a
 * PageReplyRunnable tagged with requestId, which drops it if the tab has moved on.
 */
package app.relay;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import app.browser.ActionRunner;

import com.norrotia.fennec.slice.Core;

import java.io.File;
import java.util.regex.Pattern;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class NamesFetchRunnable implements Runnable {
    public final Context context;
    public final String url;
    public final TabManager relay;
    public final int requestId;
    public final PageState reply;

    public NamesFetchRunnable(Context context, String url, TabManager tabManager, int requestId, PageState bridge) {
        this.context = context;
        this.url = url;
        this.relay = tabManager;
        this.requestId = requestId;
        this.reply = bridge;
    }

    @Override
    public final void run() {
        try {
            Context context = this.context;
            String url = this.url;
            TabManager tabManager = this.relay;
            int requestId = this.requestId;
            PageState pageState = this.reply;
            long startedAt = System.nanoTime();
            FennecRelay.ensureSetup(context);
            String networkKey = FennecRelay.currentNetworkKey(context);
            JSONObject firstReply = FennecRelay.callCore(new FetchUrlTask(0, networkKey, url));
            // On a name failure, refresh the names once and fetch again.
            JSONObject reply = !firstReply.optBoolean("ok") && "name".equals(firstReply.optString("step"))
                    && FennecRelay.refreshNames(context, networkKey)
                    ? FennecRelay.callCore(new FetchUrlTask(1, networkKey, url)) : firstReply;
            String names = reply.optString("names");
            if (names.length() <= 0 || names.equals("null")) {
                names = null;
            }
            // Names arrive base64-encoded; they are saved and loaded into the core before the page
            // is handled, so later requests in this process use them.
            if (names != null) {
                byte[] zoneBytes = Base64.decode(names, 0);
                File zoneFile = FennecRelay.zoneFile(context);
                FennecRelay.writeAtomic(zoneFile, zoneBytes);
                Core core = Core.INSTANCE;
                core.setZone(zoneBytes);
                // Removed so the large encoded zone is neither logged nor passed to the page
                // reply.
                reply.remove("names");
                Object seq;
                try {
                    // The sequence number is read back from the core only for the log line; a
                    // parse failure is caught and does not affect the page.
                    JSONObject zoneInfo = new JSONObject(core.zone(zoneBytes)).optJSONObject("zone");
                    if (zoneInfo != null) {
                        seq = zoneInfo.optLong("seq");
                    } else {
                        seq = null;
                    }
                } catch (Throwable e) {
                    seq = ResultKt.createFailure(e);
                }
                Log.i("AcmeBrowserFennec",
                        "names: newer names kept, update " + (Long) (seq instanceof Result.Failure ? null : seq));
            }
            if (reply.optBoolean("ok")) {
                String saved = reply.optString("saved");
                if (saved.length() <= 0 || saved.equals("null")) {
                    saved = null;
                }
                if (saved != null) {
                    byte[] savedBytes = Base64.decode(saved, 0);
                    // storeLock keeps this store update and the pages file write from overlapping
                    // a saved-copy read in another request.
                    synchronized (FennecRelay.storeLock) {
                        JSONObject storeReply = FennecRelay.callCore(new ActionRunner(2, context, savedBytes));
                        String store = storeReply.optString("store");
                        // The pages file is replaced only when the store reply is ok and carries a
                        // non-empty base64 "store".
                        if (storeReply.optBoolean("ok")) {
                            if (store.length() <= 0) {
                                store = null;
                            }
                        } else {
                            store = null;
                        }
                        if (store != null) {
                            File pagesFile = FennecRelay.pagesFile(context);
                            byte[] storeBytes = Base64.decode(store, 0);
                            FennecRelay.writeAtomic(pagesFile, storeBytes);
                        }
                    }
                }
                // Only a successful load may start the background directory sync.
                FennecRelay.scheduleSync(context, networkKey);
            } else if (SetsKt.setOf(new String[]{"discovery", "send"}).contains(reply.optString("step"))) {
                // No live page: fall back to the saved copy.
                JSONObject copyReply;
                synchronized (FennecRelay.storeLock) {
                    // Mode 1 opens this URL from the pages file; on success the reply becomes that
                    // copy, marked copy=true with the live error in why, otherwise the failed live
                    // reply is kept.
                    copyReply = FennecRelay.callCore(new CoreCallTask(context, url));
                }
                if (copyReply.optBoolean("ok")) {
                    reply = copyReply.put("copy", true).put("why", reply.optString("error"));
                }
            }
            long elapsedMs = (System.nanoTime() - startedAt) / 1000000;
            String replyText = reply.toString();
            // Base64 body and saved values are replaced by an ellipsis before logging, so the log
            // line holds only the metadata.
            Pattern pattern = Pattern.compile("\"(body|saved)\":\"[^\"]*\"");
            String shortened = pattern.matcher(replyText).replaceAll("\"$1\":\"…\"");
            Log.i("AcmeBrowserFennec", "page " + url + " in " + elapsedMs + " ms: " + StringsKt.take(shortened, 500));
            // Posted to the tab's handler so the tab is updated on that handler's thread, not on
            // this worker.
            tabManager.handler.post(new PageReplyRunnable(requestId, tabManager, reply, pageState));
        } catch (Throwable e) {
            // A checked JSONException from put is rethrown as it is.
            throw rethrowUnchecked(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
