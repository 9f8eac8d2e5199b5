/*
 * Starts BrowserActivity under Robolectric and checks it through its public fields, Robolectric
 * shadows and the composed screen. It covers restored and selected tabs, VIEW intents, typed
 * addresses, back handling, chooser results, update checks, history, downloads, the menu and
 * fullscreen views. Tests that need zones or relay pages start loopback servers and point the app
 * at them through system properties, which they clear again. State held in statics, such as
 * ZoneManager, ZoneRegistry, FennecRelay and NameList.knownListSigners, outlives each test, so
 * tests that change it reset it themselves.
 */
package com.norrotia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.ComposeView;
import androidx.webkit.ProxyController;

import app.browser.BrowserCallbacks;
import app.browser.BrowserTab;
import app.browser.BrowserTask;
import app.browser.DownloadEntry;
import app.browser.DownloadHandler;
import app.browser.SidebarSection;
import app.proxy.NameList;
import app.proxy.ZoneManager;
import app.proxy.ZoneRegistry;
import app.relay.FennecRelay;
import app.relay.PageStatus;
import app.relay.TabManager;

import com.norrotia.fennec.slice.RelayServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebSettings;

import servers.GatewaySites;
import servers.ListHost;
import servers.Ptl1Gateway;
import servers.PtlsGateway;
import servers.ZoneListHost;

/** BrowserActivity as Robolectric starts it, with the loopback stand-ins, tested end to end. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * The Robolectric application, used for the prefs and for checking activities started outside
     * the app.
     */
    private Application app;

    @Before
    public void setUp() {
        // Nothing answers on port 9 here: a zone refresh fails at once and stays on this machine.
        System.setProperty("pat.zoneUrl", "http://127.0.0.1:9/v1/zone");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Cleared so the property does not leak into other test classes.
        System.clearProperty("pat.zoneUrl");
    }

    private SharedPreferences prefs() {
        // The activity keeps tabs, history, bookmarks, downloads and update state here, so tests
        // seed this file before start and read it afterwards.
        return app.getSharedPreferences("norrotia-browser", 0);
    }

    private BrowserActivity start(Intent intent) {
        // setup runs create, start and resume. Idling the looper afterwards lets posted start-up
        // work finish before the test looks.
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    private static String loaded(BrowserTab tab) {
        // The shadow records the last URL passed to loadUrl; null means the tab never loaded.
        return shadowOf(tab.webView).getLastLoadedUrl();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each round.
        // The final assert turns a timeout into a failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startRestoresTabsStartsTheProxyAndComposesTheScreen() {
        // The saved tabs are a JSON array of URLs and currentTab an index into it; here the second
        // tab is selected.
        prefs().edit().putString("tabs", "[\"https://shop.pat/a\",\"https://news.pat/\"]").putInt("currentTab", 1).commit();
        BrowserActivity activity = start(null);

        assertEquals(2, activity.tabs.size());
        assertSame(activity.tabs.get(1), activity.getCurrentTab());
        // Only the selected tab loads; the other keeps its address until it is selected.
        assertEquals("https://news.pat/", loaded(activity.tabs.get(1)));
        assertEquals("https://shop.pat/a", activity.tabs.get(0).pendingUrl);
        assertNull(loaded(activity.tabs.get(0)));
        // Selecting it loads it once; its pending address is then gone, so later selections keep the page.
        activity.selectTab(activity.tabs.get(0));
        assertEquals("https://shop.pat/a", loaded(activity.tabs.get(0)));
        assertNull(activity.tabs.get(0).pendingUrl);
        // The WebView proxy rule must name the port the local proxy server actually bound.
        int port = ZoneManager.proxyServer.getServerSocket().getLocalPort();
        assertTrue(ProxyController.getInstance().getProxyConfig().getProxyRules().get(0).getUrl().contains(":" + port));
        assertEquals(Boolean.TRUE, activity.proxyReady.getValue());
        assertNotNull(ZoneManager.zones);
        // A root with children shows that the screen was composed.
        LayoutNode root = ComposeView.of(activity).getRoot();
        assertFalse(root.getChildren().isEmpty());
    }

    @Test
    public void viewIntentsOpenZoneAddressesInTheAppAndOthersOutside() throws Exception {
        // The ptls scheme opens as https in an app tab.
        BrowserActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("ptls://shop.pat/x")));
        assertEquals("https://shop.pat/x", activity.getCurrentTab().getUrl());

        // A gateway link of the form /open/<host>/<path> is unwrapped to the zone address it
        // carries.
        activity.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/open/news.pat/today")));
        assertEquals("https://news.pat/today", activity.getCurrentTab().getUrl());

        // An ordinary host is judged after a zone refresh and then handed to another app.
        activity.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ordinary.example/")));
        // The outside app is started only after the asynchronous refresh, so the test waits;
        // meanwhile the current tab keeps its address.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent external = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://ordinary.example/", external.getDataString());
        assertEquals("https://news.pat/today", activity.getCurrentTab().getUrl());

        activity.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fp://demo-room.example/")));
        assertNotNull(activity.getCurrentTab().pageTab);
    }

    @Test
    public void tabsOpenCloseToTheirParentAndAreSavedOnPause() throws Exception {
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity activity = c.get();
        BrowserTab first = activity.getCurrentTab();
        activity.loadAddress(first, "https://shop.pat/");
        // Opens a new empty tab and selects it; its saved address below is "".
        new BrowserTask(activity, 13).invoke();
        BrowserTab blank = activity.getCurrentTab();
        activity.selectTab(first);
        // The child is inserted right after its parent, at index 1, ahead of the blank tab.
        BrowserTab child = activity.createTab(first, "https://shop.pat/child");
        assertSame(child, activity.getCurrentTab());
        assertEquals(1, activity.tabs.indexOf(child));

        // The child goes back to the tab that opened it, not to its left neighbour.
        activity.closeTab(child);
        assertSame(first, activity.getCurrentTab());

        // Pausing writes the open tabs and the selected index into the prefs.
        c.pause();
        JSONArray saved = new JSONArray(prefs().getString("tabs", "[]"));
        assertEquals(2, saved.length());
        assertEquals("https://shop.pat/", saved.getString(0));
        assertEquals("", saved.getString(1));
        assertEquals(0, prefs().getInt("currentTab", -1));

        // Without a parent the left neighbour is chosen; at index 0 the next tab.
        activity.closeTab(first);
        assertSame(blank, activity.getCurrentTab());
    }

    @Test
    public void backClosesTheMenuAnswersTheDialogThenClosesAChildTab() {
        BrowserActivity activity = start(null);
        BrowserTab first = activity.getCurrentTab();
        activity.createTab(first, "https://shop.pat/child");
        // Called directly below. Each call undoes one layer: first the menu, then the child tab.
        BrowserCallbacks back = new BrowserCallbacks(activity, 1);

        activity.menuOpen.setValue(true);
        List<Boolean> answers = new ArrayList<>();
        // The callback records the answer the dialog receives.
        activity.showRequestDialog("https://shop.pat", "camera", List.of("android.permission.CAMERA"), a -> { answers.add(a); return Unit.INSTANCE; });
        // The system back first dismisses the pending dialog, answering false, and leaves the menu
        // open.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(List.of(false), answers);
        assertNull(activity.pendingDialog.getValue());
        assertEquals(Boolean.TRUE, activity.menuOpen.getValue());

        back.invoke(null);
        assertEquals(Boolean.FALSE, activity.menuOpen.getValue());
        assertEquals(2, activity.tabs.size());

        back.invoke(null);
        assertEquals(1, activity.tabs.size());
        assertSame(first, activity.getCurrentTab());
    }

    @Test
    @Config(shadows = PickedFiles.class)
    public void aFileChooserResultIsDeliveredOnce() {
        BrowserActivity activity = start(null);
        WebView view = activity.getCurrentTab().webView;
        List<Uri[]> results = new ArrayList<>();
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, results::add, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
        });
        // The chooser is launched for a result, and the same result is then delivered twice.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().setData(Uri.parse("content://files/1"));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked);
        // Only the first delivery reaches the callback.
        assertEquals(1, results.size());
        assertEquals("content://files/1", results.get(0)[0].toString());
    }

    @Test
    public void updateCheckFindsANewerVersionAndShowsTheCard() throws Exception {
        ListHost updates = new ListHost();
        try {
            // A loopback host offers Android version 9.9 against an installed version of 1.0.
            updates.put("/downloads.json", "[{\"platform\":\"android\",\"version\":\"9.9\",\"url\":\"https://updates-one.example/get\"}]"
                    .getBytes(StandardCharsets.UTF_8), Map.of("content-type", "application/json"));
            // The update URL comes from this property, cleared in finally so later tests do not
            // reach this host.
            System.setProperty("pat.updateUrl", updates.url("/downloads.json"));
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
            BrowserActivity activity = start(null);
            // The check runs in the background. updateInfo is set when it finishes and is also
            // stored in prefs with the check time.
            await(() -> activity.getStore().updateInfo.getValue() != null);
            assertEquals("9.9", activity.getStore().updateInfo.getValue().version);
            assertTrue(prefs().getString("update", "").contains("9.9"));
            assertTrue(prefs().getLong("updateCheckedAt", 0L) > 0L);
            ShadowLooper.idleMainLooper();
            // The card showing 9.9 appears once the composition has caught up.
            assertNotNull(ComposeView.of(activity).getRoot().findByTextContaining("9.9"));
        } finally {
            System.clearProperty("pat.updateUrl");
            updates.close();
        }
    }

    private static LayoutNode field(BrowserActivity activity) {
        // The first TextField in the tree is the address bar.
        return ComposeView.of(activity).getRoot().findAll(n -> "TextField".equals(n.getKind())).get(0);
    }

    /** Types text into the address bar and submits it, as the keyboard's Go key does. */
    private static void submit(BrowserActivity activity, String text) {
        // Focusing, typing and the IME action each need a looper pass before the composition
        // reflects them.
        field(activity).getComposition().getFocusOwner().focus(field(activity));
        ShadowLooper.idleMainLooper();
        field(activity).performTextInput(text);
        ShadowLooper.idleMainLooper();
        assertTrue(field(activity).performImeAction());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typedAddressesOpenZoneSitesSectionsAndSearchOutside() throws Exception {
        BrowserActivity activity = start(null);
        BrowserTab tab = activity.getCurrentTab();
        submit(activity, "https://news.pat/a");
        assertEquals("https://news.pat/a", loaded(tab));
        submit(activity, "shop.pat/x");
        assertEquals("https://shop.pat/x", loaded(tab));
        submit(activity, "pb://history");
        assertEquals(SidebarSection.History, activity.pendingLoad.getValue());
        // Text with a space is searched outside the app, and the tab keeps its last page.
        submit(activity, "two words");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("https://search.example/?q=two"));
        assertEquals("https://shop.pat/x", tab.getUrl());
    }

    @Test
    public void finishedZonePagesGoToTheHistory() {
        BrowserActivity activity = start(null);
        BrowserTab tab = activity.getCurrentTab();
        WebViewClient client = shadowOf(tab.webView).getWebViewClient();
        activity.loadAddress(tab, "https://shop.pat/a");
        // onPageFinished is called by hand because the shadow WebView loads nothing. Only the zone
        // address below ends up in the history.
        client.onPageFinished(tab.webView, "https://shop.pat/a");
        activity.loadAddress(tab, "https://ordinary.example/");
        client.onPageFinished(tab.webView, "https://ordinary.example/");
        assertEquals(1, activity.getStore().history.size());
        assertEquals("https://shop.pat/a", activity.getStore().history.get(0).url);
        assertTrue(prefs().getString("history", "").contains("shop.pat"));
    }

    /** The loopback zone-list host and gateways, with a list signed by the host's own key. */
    private static final class LoopbackZones implements AutoCloseable {
        /**
         * One GatewaySites is shared by both gateways, so a page put there is served on either
         * port.
         */
        final GatewaySites sites = new GatewaySites();
        final ZoneListHost list = new ZoneListHost();
        final PtlsGateway ptls = new PtlsGateway(sites);
        final Ptl1Gateway ptl1 = new Ptl1Gateway(sites);

        LoopbackZones(String endings, String name) throws Exception {
            // The list host's key must be a known signer for the published list to verify; close
            // removes it again.
            NameList.knownListSigners.add(list.publicKey);
            list.publish("{\"v\":1,\"serial\":1,\"expires\":\"2099-01-01T00:00:00Z\",\"cas\":[],\"gateways\":[\"127.0.0.1\"],\"endings\":[" + endings + "],"
                    + "\"ptls\":[\"" + Base64.getEncoder().encodeToString(ptls.publicKey) + "\"],\"names\":{\"" + name + "\":{\"hosted\":true}}}");
            System.setProperty("pat.zoneUrl", list.url("/v1/zone"));
            // Ports 443 and 80 are mapped to the ports the loopback gateways actually bound.
            System.setProperty("pat.gatewayPort.443", String.valueOf(ptls.port()));
            System.setProperty("pat.gatewayPort.80", String.valueOf(ptl1.port()));
        }

        @Override
        public void close() throws Exception {
            // Undoes the signer and port settings; tearDown clears the zone URL.
            NameList.knownListSigners.remove(list.publicKey);
            System.clearProperty("pat.gatewayPort.443");
            System.clearProperty("pat.gatewayPort.80");
            list.close();
            ptls.close();
            ptl1.close();
        }
    }

    @Test
    public void shownFennecPagesGoToTheHistory() throws Exception {
        File root = Files.createTempDirectory("sites").toFile();
        File page = new File(root, "demo-room.example/index.pml");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "pml\ntitle Demo room\ntext Hello.\n".getBytes(StandardCharsets.UTF_8));
        RelayServer relay = new RelayServer(root).use();
        // The relay statics live for the whole process; this start sets the core up afresh.
        FennecRelay.initialized = false;
        FennecRelay.lastNamesRefresh = 0L;
        FennecRelay.lastDirectorySync = 0L;
        try {
            BrowserActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("fp://demo-room.example/")));
            TabManager pages = activity.getCurrentTab().pageTab;
            await(() -> pages.getCurrentState() != PageStatus.Loading);
            // The title comes from the page's title line and is stored with the history entry.
            assertEquals("Demo room", activity.getCurrentTab().pageTitle.getValue());
            assertEquals(1, activity.getStore().history.size());
            assertEquals("fp://demo-room.example/", activity.getStore().history.get(0).url);
            assertEquals("Demo room", activity.getStore().history.get(0).title);
        } finally {
            relay.stop();
            System.clearProperty("fennec.relay");
        }
    }

    @Test
    public void downloadsOfZoneHostsGoThroughTheProxyOthersToDownloadManager() throws Exception {
        try (LoopbackZones zones = new LoopbackZones("\"pat\"", "files.pat")) {
            zones.sites.put("files.pat", "/notes.txt", "zone notes", Map.of("content-type", "text/plain"));
            BrowserActivity activity = start(null);
            // Fetches the loopback list now, so files.pat counts as a zone host before the
            // download starts.
            ZoneManager.requireZones().refresh();
            DownloadHandler handler = new DownloadHandler(activity);

            // The app fetches the zone host itself and writes the body to the file named in
            // location.
            handler.onDownloadStart("https://files.pat/notes.txt", "UA", null, "text/plain", 10L);
            DownloadEntry zone = activity.getStore().downloads.get(0);
            await(() -> !zone.state.equals("Downloading"));
            assertEquals("Done", zone.state);
            assertEquals("zone notes", new String(Files.readAllBytes(new File(zone.location).toPath()), StandardCharsets.UTF_8));
            // The holder's callback after a download refreshes the screen; it does not close the app.
            ShadowLooper.idleMainLooper();
            assertFalse(activity.isFinishing());

            // Other hosts go to DownloadManager. The new entry comes first in the list and its
            // location is "Downloads".
            handler.onDownloadStart("https://ordinary.example/a.zip", "UA", null, "application/zip", 5L);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(manager).getRequestCount());
            assertEquals("Downloads", activity.getStore().downloads.get(0).location);

            // An ftp address adds no entry: two entries remain, and both are saved in prefs.
            handler.onDownloadStart("ftp://files.pat/x", "UA", null, null, 1L);
            assertEquals("This kind of download isn't supported.", ShadowToast.getTextOfLatestToast());
            assertEquals(2, activity.getStore().downloads.size());
            assertEquals(2, new JSONArray(prefs().getString("downloads", "[]")).length());
        }
    }

    @Test
    public void anUnknownEndingIsJudgedAgainAfterAZoneRefresh() throws Exception {
        try (LoopbackZones zones = new LoopbackZones("\"pat\",\"nova\"", "star.nova")) {
            BrowserActivity activity = start(null);
            BrowserTab tab = activity.getCurrentTab();
            // A last fetch of 0 makes the list stale, so the unknown ending triggers a fresh
            // fetch. After that fetch nova is a zone ending and the page loads in the tab.
            ZoneManager.requireZones().setLastFetch(0L);
            activity.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://star.nova/")));
            await(() -> "https://star.nova/".equals(loaded(tab)));
            assertNull(shadowOf(app).peekNextStartedActivity());
        } finally {
            // Puts the default zones back so the loopback list does not carry into other tests.
            ZoneRegistry.updateZones(ZoneRegistry.defaultZones, false);
        }
    }

    private static void menu(BrowserActivity activity, String row) {
        // Opens the menu through its content description.
        assertTrue(ComposeView.of(activity).getRoot().findByContentDescription("Corvane menu").performClick());
        ShadowLooper.idleMainLooper();
        // Rows show their text, tiles their description.
        assertTrue(ComposeView.of(activity).getRoot().findAll(n -> row.equals(n.getText()) || row.equals(n.getContentDescription())).get(0).performClick());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void menuBookmarksReloadsSharesSwitchesToTheDesktopSiteAndOpensTheRegistry() {
        // A fixed default agent lets the desktop string be compared exactly.
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15; Pixel 8) AppleWebKit/537.36 Chrome/130.0 Mobile Safari/537.36");
        BrowserActivity activity = start(null);
        BrowserTab tab = activity.getCurrentTab();
        activity.loadAddress(tab, "https://shop.pat/a");
        ShadowLooper.idleMainLooper();
        menu(activity, "Bookmark");
        assertTrue(activity.getStore().isBookmarked("https://shop.pat/a"));
        assertTrue(prefs().getString("bookmarks", "").contains("shop.pat"));
        menu(activity, "Remove bookmark");
        assertFalse(activity.getStore().isBookmarked("https://shop.pat/a"));
        menu(activity, "Reload");
        assertEquals(1, shadowOf(tab.webView).getReloadInvocations());
        menu(activity, "Share");
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share sends the gateway-link form of the zone address, the reverse of the unwrapping in
        // the VIEW intent test.
        assertEquals("https://gateway.example/open/shop.pat/a", send.getStringExtra(Intent.EXTRA_TEXT));
        menu(activity, "Desktop site");
        assertEquals(Boolean.TRUE, tab.desktopMode.getValue());
        // The desktop agent drops the Android and Mobile parts and appends the browser's own
        // token.
        assertEquals("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 Chrome/130.0 Safari/537.36 NorrotiaBrowser/0.1",
                tab.webView.getSettings().getUserAgentString());
        // Picking a row also closes the menu.
        assertEquals(Boolean.FALSE, activity.menuOpen.getValue());
        menu(activity, "Get a domain");
        assertEquals("https://registry.example/", shadowOf(tab.webView).getLastLoadedUrl());
    }

    @Test
    public void fullscreenViewIsShownAndBackHidesIt() {
        BrowserActivity activity = start(null);
        WebView page = activity.getCurrentTab().webView;
        View video = new View(activity);
        List<Boolean> hidden = new ArrayList<>();
        // The callback records that the page was told its view was hidden.
        shadowOf(page).getWebChromeClient().onShowCustomView(video, () -> hidden.add(true));
        assertSame(video, activity.customView);
        // The fullscreen view is attached to the window's decor view.
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        // Back detaches the view, clears customView and calls the hide callback exactly once.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertNull(activity.customView);
        assertNull(video.getParent());
        assertEquals(List.of(true), hidden);
    }

    /** The WebView provider that parses a chooser result is not in Robolectric; this does its part. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class PickedFiles {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }
}
