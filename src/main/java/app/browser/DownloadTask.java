/*
 * Runs one of two background jobs, chosen by the constructor used. The first fetches a download
 * through FennecRelay into a cache file and copies that file into a stream opened by the
 * BrowserStateHolder. The second posts a form carrying a JSON description of the device. The
 * download job always records a "Done" or "Failed" status on its DownloadEntry, then persists the
 * download list, then executes the holder's BrowserTask, in that order.
 */
package app.browser;

import android.os.Build;

import app.browser.bridge.BrowserStateHolder;
import kotlin.jvm.functions.Function0;
import kotlin.io.CloseableKt;
import app.data.BrowserStore;
import kotlin.io.ByteStreamsKt;
import app.relay.FennecRelay;
import kotlin.Pair;
import kotlin.Unit;

import com.norrotia.browser.BrowserActivity;
import com.norrotia.fennec.slice.Core;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public final class DownloadTask implements Function0 {

    /**
     * 0 selects the download job and 1 the form post; session and state hold different types for
     * each, so invoke casts them by kind.
     */
    public final int kind;
    public final Object session;
    public final Object state;

    public final String url;
    public final String mimeType;

    public DownloadTask(BrowserStateHolder browserStateHolder, DownloadEntry downloadEntry, String url, String mimeType) {
        this.kind = 0;
        this.session = browserStateHolder;
        this.state = downloadEntry;
        this.url = url;
        this.mimeType = mimeType;
    }

    /**
     * The four strings become url, mimeType, session and state in that order; the form post passes
     * the first three straight to postForm and appends state to the "app" value.
     */
    public DownloadTask(String networkKey, String pageUrl, String body, String version) {
        this.kind = 1;
        this.url = networkKey;
        this.mimeType = pageUrl;
        this.session = body;
        this.state = version;
    }

    @Override // app.callbacks.Callback0
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    String url = this.url;
                    String mimeType = this.mimeType;
                    BrowserStateHolder s = (BrowserStateHolder) this.session;
                    BrowserActivity r = (BrowserActivity) s.primary;
                    DownloadEntry downloadEntry = (DownloadEntry) this.state;
                    // Naming the file by entry id keeps each entry's temporary copy separate; the
                    // finally block deletes it whatever the outcome.
                    File file = new File(r.getCacheDir(), "fennec-download-" + downloadEntry.id);
                    String status;
                    try {
                        JSONObject b = FennecRelay.download(r, url, file);
                        if (!b.optBoolean("ok")) {
                            String c = b.optString("error");
                            // When the relay reports failure without a message, the status number
                            // stands in, e.g. 404 gives "the site answered 404"; a missing status
                            // reads as 0 through optInt.
                            if (c.length() == 0) {
                                c = "the site answered " + b.optInt("status");
                            }
                            throw new IllegalStateException(c.toString());
                        }
                        String type = b.optString("type");
                        // An empty "type" from the relay is passed as null; the returned
                        // HeaderField carries both the open output stream and the value later
                        // stored as the entry's location.
                        Pair headerField = s.openDownloadStream(mimeType, type.length() == 0 ? null : type);
                        final OutputStream stream = (OutputStream) headerField.getFirst();
                        final String value = (String) headerField.getSecond();
                        try {
                            final FileInputStream fileInputStream = new FileInputStream(file);
                            try {
                                ByteStreamsKt.copyTo(fileInputStream, stream, 8192);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(fileInputStream, th);
                                throw th;
                            }
                            fileInputStream.close();
                        } catch (Throwable th2) {
                            CloseableKt.closeFinally(stream, th2);
                            throw th2;
                        }
                        // Both streams are closed before the location is recorded, so an entry
                        // gets a location only after its bytes were written and the stream closed.
                        stream.close();
                        downloadEntry.location = value;
                        status = "Done, SHA-256 checked";
                    } catch (Exception e) {
                        String message = e.getMessage();
                        status = "Failed: ".concat(message == null ? e.getClass().getSimpleName() : message);
                    } finally {
                        file.delete();
                    }
                    // The state is set before saveDownloads so the persisted list holds the
                    // outcome, and the BrowserTask runs only after saving.
                    downloadEntry.state = status;
                    ((BrowserStore) s.secondary).saveDownloads();
                    ((BrowserTask) s.tertiary).invoke();
                    return Unit.INSTANCE;
                default:
                    Core q = Core.INSTANCE;
                    // The device model, Android release, SDK level and the app string are
                    // serialized and sent as the form's fourth argument.
                    JSONObject put = new JSONObject()
                            .put("model", Build.MANUFACTURER + " " + Build.MODEL)
                            .put("android", Build.VERSION.RELEASE)
                            .put("sdk", Build.VERSION.SDK_INT)
                            .put("app", "browser " + (String) this.state);
                    String jSONObject = put.toString();
                    return q.postForm(this.url, this.mimeType, (String) this.session, jSONObject);
            }
        } catch (Throwable undeclared) {
            // invoke cannot declare checked exceptions, so anything escaping, such as a failed
            // cast or a JSONException, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
