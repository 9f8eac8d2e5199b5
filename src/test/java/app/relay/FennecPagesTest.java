package app.relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.browser.BrowserTab;
import app.browser.DownloadEntry;
import app.browser.LoadSitesCoroutine;
import app.browser.NamesInfoLoader;
import app.browser.NavigationAction;
import app.browser.PageControlAction;

import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FennecPagesTest extends FennecTestBase {

    @Test
    public void opensAnAddressAndShowsItsPage() {
        // The bundled zone is empty: the first fetch fails at step "name", the names are
        // refreshed from the relay and the fetch is tried again.
        TabManager tab = open("fp://Demo-Room.example");
        assertEquals(PageStatus.Live, tab.getCurrentState());
        assertEquals("fp://demo-room.example/", tab.getCurrentUrl());
        assertEquals("Demo room", tab.getCurrentPage().title);
        assertTrue(shown(tab).contains("Welcome to the demo room."));
    }

    @Test
    public void followsALinkThenGoesBackAndForward() {
        TabManager tab = open("fp://demo-room.example/");
        BrowserTab browserTab = activity.getCurrentTab();
        tap(tab, "About this room");
        awaitLoaded(tab);
        assertEquals("fp://demo-room.example/about", tab.getCurrentUrl());
        assertTrue(shown(tab).contains("A room to try Fennec forms in."));

        int fetches = tab.reloadCount;
        new PageControlAction(browserTab, 0).invoke();
        assertEquals("fp://demo-room.example/", tab.getCurrentUrl());
        assertTrue(shown(tab).contains("Welcome to the demo room."));
        new PageControlAction(browserTab, 1).invoke();
        assertEquals("fp://demo-room.example/about", tab.getCurrentUrl());
        // Back and forward reopen the kept bodies: one step each, no fetch in between.
        assertEquals(fetches + 2, tab.reloadCount);
        assertEquals(PageStatus.Live, tab.getCurrentState());
    }

    @Test
    public void reloadsAndStops() throws Exception {
        TabManager tab = open("fp://demo-room.example/");
        BrowserTab browserTab = activity.getCurrentTab();
        new NavigationAction(browserTab, () -> Unit.INSTANCE, 1).invoke();
        assertEquals(PageStatus.Loading, tab.getCurrentState());
        // Stop while the reload is under way: the page keeps its body and the late reply is dropped.
        new NavigationAction(browserTab, () -> Unit.INSTANCE, 1).invoke();
        assertEquals(PageStatus.Live, tab.getCurrentState());
        // The reload's reply carries the old count and is dropped.
        new PageReplyRunnable(tab.reloadCount - 1, tab, new JSONObject().put("ok", false), tab.getCurrentPage()).run();
        assertEquals(PageStatus.Live, tab.getCurrentState());
        new NavigationAction(browserTab, () -> Unit.INSTANCE, 1).invoke();
        awaitLoaded(tab);
        assertEquals(PageStatus.Live, tab.getCurrentState());
    }

    @Test
    public void submitsAFormAndShowsTheReply() {
        TabManager tab = open("fp://demo-room.example/");
        tap(tab, "Message");
        tab.view.commitText("Hello room");
        tap(tab, "Send");
        // The relay appends the message as a line of its own; the field's line reads "Message Hello room".
        await(() -> ("\n" + shown(tab)).contains("\nHello room\n"));
        assertEquals("fp://demo-room.example/", tab.getCurrentUrl());
    }

    @Test
    public void reopensTheSavedCopyWhenTheRelayFails() {
        TabManager tab = open("fp://demo-room.example/");
        relay.stop();
        tab.reload();
        awaitLoaded(tab);
        assertEquals(PageStatus.Saved, tab.getCurrentState());
        assertTrue(shown(tab).contains("Welcome to the demo room."));

        // A page that was never kept fails with the discovery message.
        tab.navigate("fp://demo-room.example/about");
        awaitLoaded(tab);
        assertEquals(PageStatus.Failed, tab.getCurrentState());
        assertTrue(tab.getCurrentPage().error.startsWith("No Fennec relay answered"));
        assertEquals(0L, tab.view.nativeHandle);
    }

    @Test
    public void failedPagesSayWhy() {
        TabManager tab = open("fp://demo-room.example/gone");
        assertEquals(PageStatus.Failed, tab.getCurrentState());
        assertEquals("The site answered 404.", tab.getCurrentPage().error);
        tab.navigate("fp://demo-room.example/plain");
        awaitLoaded(tab);
        assertEquals("The page came, but it isn't light PML this browser can read.", tab.getCurrentPage().error);
        tab.navigate("fp://unknown.example/");
        awaitLoaded(tab);
        assertEquals(PageStatus.Failed, tab.getCurrentState());
        assertTrue(tab.getCurrentPage().error.contains("unknown.example"));
    }

    @Test
    public void pageScriptRequestsReachOnlyTheTestSiteTwoAtATime() {
        TabManager tab = open("fp://fennec-test.pat/script");
        // Two of the three requests run; the third is answered 503 with an empty body.
        await(() -> tab.retryCounts.isEmpty() && shown(tab).split("Fetched by the page.", -1).length == 3);
        // Other sites get no script requests: the page's request is answered 404 at once.
        tab.navigate("fp://demo-room.example/script");
        awaitLoaded(tab);
        assertFalse(shown(tab).contains("Notes of the demo room."));
    }

    @Test
    public void keptBodiesFarthestFromTheShownPageGoFirst() {
        TabManager tab = open("fp://demo-room.example/big0");
        for (int i = 1; i < 3; i++) {
            tab.navigate("fp://demo-room.example/big" + i);
            awaitLoaded(tab);
        }
        // Three bodies of 1 MiB: the oldest is dropped, the next one fits under 2 MiB.
        assertEquals(null, ((PageState) tab.pages.get(0)).pageBytes);
        assertTrue(((PageState) tab.pages.get(1)).pageBytes != null);
        assertTrue(((PageState) tab.pages.get(2)).pageBytes != null);
    }

    @Test
    public void findsInPage() {
        TabManager tab = open("fp://fennec-test.pat/");
        tab.find("apple", 0);
        assertEquals(1, tab.matchStart);
        assertEquals(3, tab.matchEnd);
        tab.find("apple", 1);
        assertEquals(2, tab.matchStart);
        tab.find("apple", -1);
        tab.find("apple", -1);
        assertEquals(3, tab.matchStart);
        tab.find("", 0);
        assertEquals(0, tab.matchEnd);
    }

    @Test
    public void downloadsAreCheckedAgainstTheirSha256() {
        TabManager tab = open("fp://demo-room.example/files");
        List<DownloadEntry> downloads = activity.getDownloads().store.downloads;
        tap(tab, "Room notes");
        await(() -> !downloads.get(0).state.startsWith("Downloading"));
        assertEquals("Done, SHA-256 checked", downloads.get(0).state);
        assertEquals("notes.txt", downloads.get(0).name);
        tap(tab, "Forged notes");
        await(() -> downloads.size() == 2 && !downloads.get(0).state.startsWith("Downloading"));
        assertEquals("Failed: the file's SHA-256 doesn't match the link", downloads.get(0).state);
        // Links pinned to a hash download instead of opening.
        assertEquals("fp://demo-room.example/files", tab.getCurrentUrl());
    }

    @Test
    public void theFennecSettingAndTheNamesAndSitesInSettings() throws Exception {
        open("fp://demo-room.example/");
        String names = (String) new NamesInfoLoader(activity, null).invokeSuspend(Unit.INSTANCE);
        assertTrue(names, names.startsWith("2 names, update 1."));
        assertTrue(names, names.contains("Saved copies of pages: 1 KB."));
        // The directory sync that the names refresh started lists the sites.
        await(() -> ((List) new LoadSitesCoroutine(activity, null).invokeSuspend(Unit.INSTANCE)).contains("fennec-test.pat"));

        activity.getSharedPreferences("fennec", 0).edit().putBoolean("on", false).commit();
        int tabs = activity.tabs.size();
        activity.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fp://fennec-test.pat/")));
        assertEquals("Fennec pages are off. Settings turns them on.", ShadowToast.getTextOfLatestToast());
        assertEquals(tabs, activity.tabs.size());
    }

}
