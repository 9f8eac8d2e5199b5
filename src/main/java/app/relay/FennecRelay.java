/*
 * Shared static entry point for every core call in the relay package: callCore runs a deferred
 * task and always returns a JSON reply, while ensureSetup, currentNetworkKey and refreshNames
 * prepare the core before fetches, downloads and script requests. State lives in files under the
 * fennec folder plus a few process-wide fields: two locks, the last network key and two throttle
 * timestamps. Callers run ensureSetup, then currentNetworkKey, then the core call, and retry once
 * through refreshNames when a reply fails at step "name". A names refresh that stores a zone also
 * clears the directory throttle and asks for a background sync.
 */
package app.relay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Base64;
import android.util.Log;

import com.norrotia.browser.BrowserActivity;
import com.norrotia.fennec.slice.Core;

import java.io.File;
import java.io.InputStream;
import java.net.Inet4Address;
import java.util.List;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Keeps the Fennec core's zone, relay directory, relays and page store in app
 * files and hands them to the core as bytes.
 *
 * The first call copies zone and directory from the APK assets into app files
 * where no saved copy exists yet.
 */
public abstract class FennecRelay {
    /**
     * Read by currentNetworkKey; when it holds text, that text becomes the part of the key after
     * the comma.
     */
    public static volatile String lastNetworkKey;
    /**
     * Guarded by lock; ensureSetup sets it before loading anything.
     */
    public static boolean initialized;
    /**
     * Time in ms of the last names refresh attempt, whatever its outcome; kept only in memory, so
     * a new process may refresh at once.
     */
    public static volatile long lastNamesRefresh;
    /**
     * Time in ms of the last background sync start in this process; refreshNames sets it to 0 so
     * the ten-minute gate lets the next sync through.
     */
    public static volatile long lastDirectorySync;
    /**
     * Serializes ensureSetup so the core is loaded once even when several threads start requests
     * together.
     */
    public static final Object lock = new Object();
    /**
     * Held by NamesFetchRunnable around page-store calls and the pages file write, so a store
     * update and a saved-copy read never overlap.
     */
    public static final Object storeLock = new Object();
    public static volatile Object cachedZone = CollectionsKt.emptyList();

    // A failed core call or a reply that is not JSON becomes an error reply with step "core".
    public static JSONObject callCore(Function0 call) {
        try {
            Object reply;
            try {
                // The cast sits inside the try, so a result that is not a String is handled the
                // same way as text that is not JSON.
                reply = new JSONObject((String) call.invoke());
            } catch (Throwable e) {
                reply = ResultKt.createFailure(e);
            }
            // When the reply is a Result.Failure, the reply becomes {ok:false, step:"core"} with its
            // message as error, or its toString when the message is null.
            Throwable failure = reply instanceof Result.Failure ? ((Result.Failure) reply).exception : null;
            if (failure != null) {
                JSONObject object = new JSONObject().put("ok", false).put("step", "core");
                String message = failure.getMessage();
                reply = object.put("error", message == null ? failure.toString() : message);
            }
            return (JSONObject) reply;
        } catch (Throwable e) {
            // put can throw the checked JSONException; rethrowUnchecked passes it on unchanged
            // with no throws clause, and the leading throw lets the compiler see that the method
            // ends here.
            throw rethrowUnchecked(e);
        }
    }

    public static File fennecDir(Context context) {
        // mkdirs runs on every call and its result is ignored, so callers can write under the
        // returned folder at once.
        File dir = new File(context.getFilesDir(), "fennec");
        dir.mkdirs();
        return dir;
    }

    public static File directoryFile(Context context) {
        return new File(fennecDir(context), "directory.bin");
    }

    // Downloads through the core; on a name failure it refreshes the names once and retries.
    public static JSONObject download(BrowserActivity activity, String url, File file) {
        // Setup must come before the key and the core call, because it loads zone and directory
        // into the core.
        ensureSetup(activity);
        String networkKey = currentNetworkKey(activity);
        long startedAt = System.nanoTime();
        JSONObject reply = callCore(new DownloadTask(networkKey, url, file, 0));
        // Only a step "name" failure is retried, and only when refreshNames stored a new zone;
        // within 30 seconds of an earlier refresh it returns false and the first reply stands.
        if (!reply.optBoolean("ok") && "name".equals(reply.optString("step")) && refreshNames(activity, networkKey)) {
            reply = callCore(new DownloadTask(networkKey, url, file, 1));
        }
        Log.i("AcmeBrowserFennec",
                "download " + StringsKt.substringBefore(url, '#', url) + " in " + (System.nanoTime() - startedAt) / 1000000 + " ms: ok="
                + reply.optBoolean("ok") + " " + reply.optLong("bytes") + " bytes over "
                + reply.optString("transport") + " " + reply.optString("error"));
        return reply;
    }

    public static boolean isEnabled(Context context) {
        // A missing preference counts as on.
        return context.getSharedPreferences("fennec", 0).getBoolean("on", true);
    }

    public static File pagesFile(Context context) {
        return new File(fennecDir(context), "pages.bin");
    }

    // Empty array when the file can't be read.
    public static byte[] readBytes(File file) {
        Object result;
        try {
            result = FilesKt.readBytes(file);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Callers hand the result straight to the core, so a missing or unreadable file reaches it
        // as zero bytes instead of an exception.
        return (byte[]) (result instanceof Result.Failure ? new byte[0] : result);
    }

    // Syncs the directory in the background at most every six hours by the saved
    // sync time, and tries no more than every ten minutes.
    public static void scheduleSync(Context context, String networkKey) {
        long now = System.currentTimeMillis();
        // Example: a saved sync time 7 h ago passes the six-hour test, but if a sync started 5 min
        // ago in this process, the ten-minute test still blocks it.
        if (now - context.getSharedPreferences("fennec", 0).getLong("directory_synced", 0L) >= 21600000L
                && now - lastDirectorySync >= 600000L) {
            // Stamped before the thread starts, so callers arriving during the sync are held off
            // for ten minutes; the saved "directory_synced" time is not written here.
            lastDirectorySync = now;
            Context applicationContext = context.getApplicationContext();
            new Thread(new DirectorySyncTask(3, applicationContext, networkKey)).start();
        }
    }

    // Loads the saved zone, directory and relays into the core once per process.
    public static void ensureSetup(Context context) {
        synchronized (lock) {
            if (initialized) {
                return;
            }
            // Set before loading, so even if a later step throws, the next call returns at once
            // and loading is not retried in this process.
            initialized = true;
            // Without the live marker, saved zone, directory, relays and the sync
            // time are dropped before the marker is written.
            File runningMarker = new File(fennecDir(context), "live");
            if (!runningMarker.isFile()) {
                for (File staleFile : (List<File>) ArraysKt.asList(new File[]{zoneFile(context), directoryFile(context),
                        new File(fennecDir(context), "relays.bin")})) {
                    staleFile.delete();
                }
                context.getSharedPreferences("fennec", 0).edit().remove("directory_synced").apply();
                // Written after the deletes, so the reset happens only while the marker is
                // missing; if this write fails, the next process resets again.
                writeAtomic(runningMarker, new byte[0]);
            }
            // The APK-bundled zone and directory, only where the app has no saved copy yet.
            Pair[] zoneAndDirectory = new Pair[2];
            zoneAndDirectory[0] = new Pair(zoneFile(context), "fennec/zone.bin");
            zoneAndDirectory[1] = new Pair(directoryFile(context), "fennec/directory.bin");
            for (Pair asset : (List<Pair>) ArraysKt.asList(zoneAndDirectory)) {
                File target = (File) asset.getFirst();
                String assetPath = (String) asset.getSecond();
                // An existing saved file, such as a zone stored by refreshNames, takes precedence
                // over the bundled asset.
                if (!target.isFile()) {
                    try {
                        InputStream stream = context.getAssets().open(assetPath);
                        try {
                            byte[] data = ByteStreamsKt.readBytes(stream);
                            writeAtomic(target, data);
                        } catch (Throwable readFailure) {
                            CloseableKt.closeFinally(stream, readFailure);
                            throw readFailure;
                        }
                        stream.close();
                    } catch (Throwable assetFailure) {
                        // A missing asset or a failed copy is caught here and leaves that file
                        // absent, so readBytes later gives the core an empty array.
                        ResultKt.createFailure(assetFailure);
                    }
                }
            }
            Core core = Core.INSTANCE;
            core.setZone(readBytes(zoneFile(context)));
            core.setDirectory(readBytes(directoryFile(context)));
            // Only the relays import is guarded, so a bad relays file does not stop setup; a
            // missing one is read as empty.
            try {
                core.relaysImport(readBytes(new File(fennecDir(context), "relays.bin")));
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
    }

    // Asks the core for newer names at most every 30 seconds; true when a new zone was stored.
    public static boolean refreshNames(Context context, String networkKey) {
        long now = System.currentTimeMillis();
        // lastNamesRefresh is stamped before the call, so a failed refresh still blocks the next
        // try for 30 seconds.
        if (now - lastNamesRefresh >= 30000L) {
            lastNamesRefresh = now;
            // Mode 2 sends the network key and the saved zone file bytes to syncNames.
            JSONObject reply = callCore(new CoreCallTask(networkKey, context, 2));
            Log.i("AcmeBrowserFennec",
                    "names: ok=" + reply.optBoolean("ok") + " " + reply.optString("error") + " seq "
                    + reply.optLong("seq_before") + " to " + reply.optLong("seq_after"));
            String zone = reply.optString("zone");
            if (reply.optBoolean("ok")) {
                // optString yields "null" for a JSON null, so that text counts as no zone, just
                // like the empty string.
                if (zone.length() <= 0 || zone.equals("null")) {
                    zone = null;
                }
            } else {
                zone = null;
            }
            if (zone != null) {
                byte[] zoneBytes = Base64.decode(zone, 0);
                File file = zoneFile(context);
                writeAtomic(file, zoneBytes);
                Core.INSTANCE.setZone(zoneBytes);
                // Zeroing the in-memory stamp lets scheduleSync skip the ten-minute wait; the
                // six-hour rule on the saved time still applies.
                lastDirectorySync = 0L;
                scheduleSync(context, networkKey);
                return true;
            }
        }
        return false;
    }

    // Hands the first Wi-Fi or Ethernet network to the core and builds the key from
    // its IPv4 broadcast address and lastNetworkKey; "none" when both are missing.
    public static String currentNetworkKey(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        Network[] allNetworks = connectivity.getAllNetworks();
        Network network = null;
        // The first Wi-Fi or Ethernet network in getAllNetworks order is used; with none, network
        // stays null.
        for (Network candidate : allNetworks) {
            NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(candidate);
            if (capabilities != null
                    && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                network = candidate;
                break;
            }
        }
        Core core = Core.INSTANCE;
        // Runs on every key lookup, so the core is always given the current network; the handle
        // goes as a decimal string, or as "" when there is no such network.
        core.setNetwork(network != null ? Long.valueOf(network.getNetworkHandle()).toString() : "");
        String broadcast = null;
        if (network != null) {
            LinkProperties linkProperties = connectivity.getLinkProperties(network);
            if (linkProperties != null) {
                List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                if (linkAddresses != null) {
                    LinkAddress ipv4Address = null;
                    for (LinkAddress linkAddress : linkAddresses) {
                        if (linkAddress.getAddress() instanceof Inet4Address) {
                            ipv4Address = linkAddress;
                            break;
                        }
                    }
                    if (ipv4Address != null) {
                        byte[] octets = ipv4Address.getAddress().getAddress();
                        int prefixLength = ipv4Address.getPrefixLength();
                        // Prefix 0 needs its own case because a Java int shift by 32 acts as a
                        // shift by 0, so -1 << 32 would give -1, the wrong mask.
                        int mask = prefixLength == 0 ? 0 : -1 << 32 - prefixLength;
                        int high = (octets[0] & 0xff) << 24 | (octets[1] & 0xff) << 16 | (octets[2] & 0xff) << 8;
                        int bits = octets[3] & 0xff | high | ~mask;
                        broadcast = (bits >>> 24 & 0xff) + "." + (bits >>> 16 & 0xff) + "." + (bits >>> 8 & 0xff) + "."
                                + (bits & 0xff);
                    }
                }
            }
        }
        String extraKey = null;
        String configured = lastNetworkKey;
        if (configured != null) {
            String trimmed = StringsKt.trim(configured).toString();
            if (trimmed != null && trimmed.length() != 0) {
                extraKey = trimmed;
            }
        }
        String key = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{broadcast, extraKey}), ",", "", "", -1, "...", null);
        return key.length() == 0 ? "none" : key;
    }

    // Writes via a temp file and a rename, so a reader never sees half a file.
    public static void writeAtomic(File file, byte[] data) {
        // The nanoTime suffix gives each write its own temp file, so two writers of the same
        // target don't share one temp.
        File temp = new File(file.getPath() + "." + System.nanoTime() + ".new");
        Object result;
        try {
            FilesKt.writeBytes(temp, data);
            // If the rename fails, the temp is removed and the target keeps its old content; the
            // caller gets no error.
            if (!temp.renameTo(file)) {
                temp.delete();
            }
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        if (result instanceof Result.Failure) {
            temp.delete();
        }
    }

    public static File zoneFile(Context context) {
        return new File(fennecDir(context), "zone.bin");
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked exception passes through
     * unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
