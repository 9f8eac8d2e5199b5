package app.relay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.norrotia.browser.BrowserActivity;
import com.norrotia.fennec.slice.RelayServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

/** Starts the loopback Fennec relay over a few test sites and the browser activity that opens them. */
public abstract class FennecTestBase {
    /**
     * Served as notes.txt and also hashed for the download links, so the file and the link's
     * SHA-256 always agree.
     */
    public static final String NOTES = "Notes of the demo room.\n";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    public RelayServer relay;
    public BrowserActivity activity;

    @Before
    public void startRelay() throws Exception {
        // Each site is a folder named after its host, and index.pml answers the root path.
        File root = tmp.newFolder("sites");
        site(root, "demo-room.example/index.pml", "pml\ntitle Demo room\nheading Demo room\ntext Welcome to the demo room.\n"
                + "link /about About this room\nform post /\nfield msg text Message\nbutton Send\nend");
        site(root, "demo-room.example/about", "pml\ntitle About the room\ntext A room to try Fennec forms in.\n"
                + "link / Back to the room\nlink /gone A page that is gone");
        site(root, "demo-room.example/notes.txt", NOTES);
        String hash = hex(MessageDigest.getInstance("SHA-256").digest(NOTES.getBytes(StandardCharsets.UTF_8)));
        // Every occurrence of the first hex digit becomes '0', or '1' when it already is '0', so
        // the forged hash always differs: "a3…a" becomes "03…0".
        String forged = hash.replace(hash.charAt(0), hash.charAt(0) == '0' ? '1' : '0');
        site(root, "demo-room.example/files", "pml\ntitle Files\nlink /notes.txt#sha256=" + hash + " Room notes\n"
                + "link /notes.txt#sha256=" + forged + " Forged notes");
        site(root, "demo-room.example/script", "pml\ntitle Script\nfetch GET /notes.txt");
        site(root, "demo-room.example/plain", "just text, no markup");
        site(root, "fennec-test.pat/index.pml", "pml\ntitle Fennec test\ntext apple banana Apple cherry apple\n"
                + "form get /search\nfield q text Search\nbutton Go\nend");
        site(root, "fennec-test.pat/search", "pml\ntitle Results\ntext Nothing found.");
        site(root, "fennec-test.pat/script", "pml\ntitle Script\nfetch GET /data.txt\nfetch GET /data.txt\nfetch GET /data.txt");
        site(root, "fennec-test.pat/data.txt", "Fetched by the page.");
        // Three bodies of (1 << 20) - 100 letters plus a short head, each just under 1 MiB, so
        // keeping all three would pass 2 MiB.
        for (int i = 0; i < 3; i++) {
            site(root, "demo-room.example/big" + i, "pml\ntext " + "a".repeat((1 << 20) - 100));
        }
        relay = new RelayServer(root).use();
        // The relay statics live for the whole process; each test starts from a fresh app.
        FennecRelay.initialized = false;
        FennecRelay.lastNamesRefresh = 0L;
        FennecRelay.lastDirectorySync = 0L;
        // setup drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    @After
    public void stopRelay() {
        relay.stop();
        // Cleared so the next test does not inherit this relay's property.
        System.clearProperty("fennec.relay");
    }

    /**
     * Masking with 0xff turns a negative byte into 0 to 255, and %02x pads to two digits: -1 gives
     * "ff", 10 gives "0a".
     */
    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b & 0xff));
        }
        return s.toString();
    }

    private static void site(File root, String path, String text) throws Exception {
        File f = new File(root, path);
        // Creates the host folder and any nested folders before the write.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens an address the way a VIEW intent does and waits for the page. */
    public TabManager open(String url) {
        activity.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // The page state lives on the current tab's pageTab once the intent has been handled.
        TabManager tab = activity.getCurrentTab().pageTab;
        awaitLoaded(tab);
        return tab;
    }

    public static void awaitLoaded(TabManager tab) {
        // Any state but Loading ends the wait, so failed and saved pages return as well.
        await(() -> tab.getCurrentState() != PageStatus.Loading);
    }

    public static void await(BooleanSupplier done) {
        // Runs pending main-looper work before each check, so results posted from background
        // replies are delivered. Gives up with an AssertionError after 30 seconds of wall time,
        // polling every 5 ms.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            SystemClock.sleep(5);
        }
    }

    /** The page's node labels (and field values) as accessibility reads them, one per line. */
    public static String shown(TabManager tab) {
        // Rebuilds the nodes from the current layout, so the text reflects the latest page.
        tab.view.accessibility.updateSemantics();
        StringBuilder out = new StringBuilder();
        for (Object node : ((Map) tab.view.accessibility.nodesById).values()) {
            JSONObject n = (JSONObject) node;
            // A JSON null value adds nothing; any other value follows the label after one space,
            // as in "Message Hello room".
            out.append(n.optString("label")).append(n.isNull("value") ? "" : " " + n.optString("value")).append('\n');
        }
        return out.toString();
    }

    /** Taps the centre of the first node whose label is given, as a finger would. */
    public static void tap(TabManager tab, String label) {
        tab.view.accessibility.updateSemantics();
        for (Object node : ((Map) tab.view.accessibility.nodesById).values()) {
            JSONObject n = (JSONObject) node;
            if (n.optString("label").equals(label)) {
                // The touch lands one pixel in from the left edge, halfway down: bounds [10, 40,
                // 200, 30] give x 11 and y 55.
                float x = n.optJSONArray("bounds").optInt(0) + 1;
                float y = n.optJSONArray("bounds").optInt(1) + n.optJSONArray("bounds").optInt(3) / 2f;
                // A down and an up at the same point make a tap.
                tab.view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                tab.view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Reached only when no node has this exact label.
        throw new AssertionError("no node " + label);
    }
}
