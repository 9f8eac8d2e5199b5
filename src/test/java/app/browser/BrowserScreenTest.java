/*
 * Composes the screen of a started BrowserActivity under Robolectric and drives it through its
 * LayoutNode tree. The helpers find nodes by text, content description or click label, click them
 * and idle the main looper, so each assertion sees state after recomposition and posted work have
 * run. Each test then checks the activity's own state (menuOpen, pendingLoad, tabs, store lists,
 * the current tab) or what the WebView shadow and the started intents recorded. start() builds a
 * new activity before every test, so no state carries from one test to the next.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.ComposeView;

import app.core.AppHelpersKt;
import app.relay.PageState;
import app.relay.PageStatus;

import com.norrotia.browser.BrowserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;

/** The browser's screen composed for a started BrowserActivity, driven through its node tree. */
@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {
    private BrowserActivity activity;

    @Before
    public void start() {
        // Set before the activity is built, so any read of it during setup already sees this
        // loopback address.
        System.setProperty("pat.zoneUrl", "http://127.0.0.1:9/v1/zone");
        // setup() runs the activity through its start-up lifecycle; idling then runs whatever that
        // start-up posted to the main looper.
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private LayoutNode root() {
        // Idling first lets pending recomposition run, so the tree reflects state the test just
        // changed.
        ShadowLooper.idleMainLooper();
        return ComposeView.of(activity).getRoot();
    }

    private LayoutNode text(String text) {
        LayoutNode node = root().findByText(text);
        // On failure the message carries a dump of the whole tree, which shows what text was on
        // screen instead.
        assertNotNull(text + " in\n" + root().dump(), node);
        return node;
    }

    private LayoutNode label(String label) {
        // A node matches on either its content description or its click label; when several match,
        // the first in tree order is used.
        List<LayoutNode> nodes = root().findAll(n -> label.equals(n.getContentDescription()) || label.equals(n.getClickLabel()));
        assertFalse(label + " in\n" + root().dump(), nodes.isEmpty());
        return nodes.get(0);
    }

    private void click(LayoutNode node) {
        // performClick returns false for a node that takes no click, and that fails the test with
        // the node's description.
        assertTrue(node.describe(), node.performClick());
        ShadowLooper.idleMainLooper();
    }

    private LayoutNode field() {
        // Takes the first TextField in tree order, so which field it finds depends on what is on
        // screen at the time.
        return root().findAll(n -> "TextField".equals(n.getKind())).get(0);
    }

    @Test
    public void addressBarLoadsWhatIsTyped() {
        // The proxy is marked ready before typing, as in every test here that checks where the tab
        // went.
        activity.proxyReady.setValue(Boolean.TRUE);
        LayoutNode field = field();
        field.getComposition().getFocusOwner().focus(field);
        ShadowLooper.idleMainLooper();
        // The field is looked up again after idling instead of reusing the node from before the
        // focus change.
        field().performTextInput("example.pat");
        ShadowLooper.idleMainLooper();
        assertTrue(field().performImeAction());
        ShadowLooper.idleMainLooper();
        // Checked with contains, so a scheme or path the bar puts around the typed host still
        // passes; the message shows the actual URL.
        assertTrue(activity.getCurrentTab().getUrl(), activity.getCurrentTab().getUrl().contains("example.pat"));
    }

    @Test
    public void toolbarOpensMenuTabsAndBookmarks() {
        // The bars, page area and toolbar stack in a column inside the root box.
        assertEquals("Column", root().getChildren().get(0).getChildren().get(0).getKind());
        click(label("Corvane menu"));
        assertEquals(Boolean.TRUE, activity.menuOpen.getValue());
        text("Corvane Browser");
        // Choosing a panel closes the menu and puts its section in pendingLoad, which goes back to
        // null when the panel is closed.
        click(text("History"));
        assertEquals(Boolean.FALSE, activity.menuOpen.getValue());
        assertEquals(SidebarSection.History, activity.pendingLoad.getValue());
        text("Nothing here yet.");
        click(label("Close"));
        assertNull(activity.pendingLoad.getValue());
        // The tabs button's label carries the open-tab count, so it reads "Tabs, 2 open" once a
        // second tab exists.
        click(label("Tabs, 1 open"));
        assertEquals(SidebarSection.Tabs, activity.pendingLoad.getValue());
        click(label("Close"));
        click(label("Bookmarks"));
        assertEquals(SidebarSection.Bookmarks, activity.pendingLoad.getValue());
        text("No bookmarks yet. Use the star in the menu to keep a page here.");
    }

    @Test
    public void menuRowsAndBackClose() {
        click(label("Corvane menu"));
        click(text("New tab"));
        assertEquals(2, activity.tabs.size());
        assertEquals(Boolean.FALSE, activity.menuOpen.getValue());
        click(label("Corvane menu"));
        // A back press with the menu open closes the menu.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, activity.menuOpen.getValue());
        click(label("Corvane menu"));
        click(text("Settings"));
        assertEquals(SidebarSection.Settings, activity.pendingLoad.getValue());
    }

    @Test
    public void tabsPanelAddsSelectsAndClosesTabs() {
        click(label("Tabs, 1 open"));
        click(label("New tab"));
        assertEquals(2, activity.tabs.size());
        click(label("Tabs, 2 open"));
        // the tab cards fill the body, below the bar that holds Close and New tab
        LayoutNode bar = label("Close");
        while (!"Row".equals(bar.getKind())) bar = bar.getParent();
        // Climbs from the Close button to its Row, then checks that no tab card sits inside that
        // bar.
        assertTrue(bar.findAll(n -> "Start page".equals(n.getText())).isEmpty());
        BrowserTab first = activity.tabs.get(0);
        // Both tabs show the start page; clicking the first card found must select tabs.get(0),
        // checked by identity.
        click(root().findAll(n -> "Start page".equals(n.getText())).get(0));
        assertTrue(first == activity.getCurrentTab());
        click(label("Tabs, 2 open"));
        click(label("Close tab"));
        assertEquals(1, activity.tabs.size());
    }

    @Test
    public void bookmarksOpenAndRemove() {
        activity.proxyReady.setValue(Boolean.TRUE);
        ((SnapshotStateList) activity.getStore().bookmarks).add(new Bookmark("https://kept.test/", "Kept page"));
        // Opens the panel by setting the section directly, without going through the menu.
        activity.setPendingLoad(SidebarSection.Bookmarks);
        click(text("Kept page"));
        assertEquals("https://kept.test/", activity.getCurrentTab().getUrl());
        // The panel is opened a second time before its Remove button is looked for.
        activity.setPendingLoad(SidebarSection.Bookmarks);
        click(label("Remove"));
        assertTrue(((SnapshotStateList) activity.getStore().bookmarks).isEmpty());
    }

    @Test
    public void historyOpensAVisit() {
        activity.proxyReady.setValue(Boolean.TRUE);
        activity.getStore().history.add(new VisitRecord("https://seen.test/a", "Seen page", 1700000000000L));
        activity.setPendingLoad(SidebarSection.History);
        click(text("Seen page"));
        assertEquals("https://seen.test/a", activity.getCurrentTab().getUrl());
    }

    @Test
    public void downloadsPanelOpensTheDownloadsFolder() {
        activity.setPendingLoad(SidebarSection.Downloads);
        text("No downloads yet.");
        click(label("Open the Downloads folder"));
        // The folder is opened by an intent with ACTION_VIEW_DOWNLOADS, read back from the
        // activities the shadow saw started.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void toolbarBackAndMenuReloadReachTheWebView() {
        BrowserTab tab = activity.getCurrentTab();
        tab.setUrl("https://page.test/");
        ShadowWebView web = shadowOf(tab.requireWebView());
        // canGoBack is set on both the shadow WebView and the tab's own state; the check counts
        // goBack calls on the WebView.
        web.setCanGoBack(true);
        tab.canGoBack.setValue(Boolean.TRUE);
        click(label("Back"));
        assertEquals(1, web.getGoBackInvocations());
        click(label("Corvane menu"));
        click(label("Reload"));
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void menuRowsOpenDownloadsFindAndDesktopSite() {
        BrowserTab tab = activity.getCurrentTab();
        tab.setUrl("https://page.test/");
        click(label("Corvane menu"));
        click(text("Downloads"));
        assertEquals(SidebarSection.Downloads, activity.pendingLoad.getValue());
        click(label("Corvane menu"));
        click(text("Find in page"));
        assertEquals(Boolean.TRUE, activity.findBarOpen.getValue());
        activity.findBarOpen.setValue(Boolean.FALSE);
        click(label("Corvane menu"));
        // Desktop site flips the tab's desktopMode, after which the same menu row reads "Mobile
        // site".
        click(text("Desktop site"));
        assertEquals(Boolean.TRUE, tab.desktopMode.getValue());
        click(label("Corvane menu"));
        text("Mobile site");
    }

    @Test
    public void settingsSwitchesAndClearDataConfirm() {
        activity.setPendingLoad(SidebarSection.Settings);
        // The value is read before the click, so the test holds whichever default the store starts
        // with.
        boolean dark = activity.getStore().darkPages.getValue();
        click(text("Dark pages"));
        assertEquals(!dark, activity.getStore().darkPages.getValue());
        click(text("Check now"));
        // The refresh runs on the zone scheduler; its result comes back as a toast and the button resets.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
            ShadowLooper.idleMainLooper();
        }
        // Either outcome passes, a new list or an unreachable server; the button must read "Check
        // now" again afterwards.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The list of") || ShadowToast.getTextOfLatestToast().startsWith("Couldn't reach"));
        text("Check now");
        click(text("Fennec pages"));
        // Only that the "fennec" preferences now hold the key "on" is checked, not its value.
        assertTrue(activity.getSharedPreferences("fennec", 0).contains("on"));
        boolean cookies = activity.getStore().thirdPartyCookies.getValue();
        click(text("Third-party cookies"));
        assertEquals(!cookies, activity.getStore().thirdPartyCookies.getValue());
        click(text("Clear history, cookies and site data"));
        // The first clear asks for confirmation; "Keep it" leaves data alone, and a history entry
        // is added before the confirmed second clear empties it.
        text("Clear everything");
        click(text("Keep it"));
        activity.getStore().history.add(new VisitRecord("https://seen.test/a", "Seen page", 1L));
        click(text("Clear history, cookies and site data"));
        click(text("Clear everything"));
        assertTrue(activity.getStore().history.isEmpty());
    }

    @Test
    public void startPageEndingChipFillsTheAddressBar() {
        click(label("Type a domain ending in .pat"));
        // Advances the looper by 100 ms so work the chip posted with a delay runs before the field
        // is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(".pat", field().getEditableText());
    }

    @Test
    public void startPageListsBookmarks() {
        activity.proxyReady.setValue(Boolean.TRUE);
        ((SnapshotStateList) activity.getStore().bookmarks).add(new Bookmark("https://kept.pat/", "Kept site"));
        text("Bookmarks");
        click(text("Kept site"));
        assertTrue(activity.getCurrentTab().getUrl(), activity.getCurrentTab().getUrl().contains("kept.pat"));
    }

    @Test
    public void findBarCountsAndCloses() {
        activity.findBarOpen.setValue(Boolean.TRUE);
        LayoutNode field = field();
        field.performTextInput("word");
        // Match counts are set straight on the tab's state; the bar shows them as active over
        // total, here "1/3".
        activity.getCurrentTab().findMatchCount.setIntValue(3);
        activity.getCurrentTab().findActiveOrdinal.setIntValue(1);
        text("1/3");
        click(label("Next"));
        click(label("Previous"));
        click(label("Close find"));
        assertEquals(Boolean.FALSE, activity.findBarOpen.getValue());
    }

    @Test
    public void permissionPromptAnswers() {
        List<Boolean> answers = new ArrayList<>();
        // Each answer is appended to the list, so the final check also proves the order of the two
        // replies.
        activity.showRequestDialog("a.test", "your camera", new ArrayList<>(), granted -> { answers.add(granted); return kotlin.Unit.INSTANCE; });
        text("a.test wants to use your camera");
        click(text("Don't allow"));
        // Answering the prompt clears pendingDialog, so a second request can be shown.
        assertNull(activity.pendingDialog.getValue());
        activity.showRequestDialog("a.test", "your camera", new ArrayList<>(), granted -> { answers.add(granted); return kotlin.Unit.INSTANCE; });
        click(text("Allow"));
        assertEquals(List.of(Boolean.FALSE, Boolean.TRUE), answers);
    }

    @Test
    public void togetherBannerLeaves() {
        // Setting a together link shows its banner; Leave sets the link back to null.
        activity.getCurrentTab().togetherLink.setValue(new TogetherLink("room", "key", "relay.test"));
        click(text("Leave"));
        assertNull(activity.getCurrentTab().togetherLink.getValue());
    }

    @Test
    public void forwardedBannerGoesBack() {
        activity.proxyReady.setValue(Boolean.TRUE);
        BrowserTab tab = activity.getCurrentTab();
        tab.setUrl("https://elsewhere.test/");
        // forwardedFrom together with outsideMode shows the banner naming the current host and the
        // original one; Back returns to the original.
        tab.forwardedFrom.setValue("home.pat");
        tab.outsideMode.setValue(Boolean.TRUE);
        text("You're on elsewhere.test for home.pat. You'll be back on home.pat when you're done.");
        click(text("Back"));
        assertTrue(tab.getUrl(), tab.getUrl().contains("home.pat"));
    }

    private BrowserTab fennecTab(PageStatus status) {
        // Builds a tab with id 99 holding one page whose mode and state are both the given status
        // and whose error is set, then adds and selects it.
        BrowserTab tab = AppHelpersKt.createPageState(activity, 99L, null, activity, "1");
        PageState page = new PageState("fp://gone.test/");
        page.mode = status;
        page.state = status;
        page.error = "The relay is away.";
        tab.pageTab.pages.add(page);
        tab.pageTab.currentIndex = 0;
        activity.tabs.add(tab);
        activity.selectTab(tab);
        return tab;
    }

    @Test
    public void failedFennecPageOffersTryAgain() {
        BrowserTab tab = fennecTab(PageStatus.Failed);
        text("This page didn't come");
        text("The relay is away.");
        click(text("Try again"));
        // Try again bumps the page tab's reloadCount by exactly one.
        assertEquals(1, tab.pageTab.reloadCount);
    }

    @Test
    public void savedCopyBannerOffersTryAgain() {
        BrowserTab tab = fennecTab(PageStatus.Saved);
        // Matched on part of the text, since the banner's sentence goes on past this phrase.
        assertNotNull(root().findByTextContaining("gone.test can't be reached now."));
        click(text("Try again"));
        assertEquals(1, tab.pageTab.reloadCount);
    }

    @Test
    public void urlForEditingShowsTheBareHost() {
        BrowserTab tab = activity.getCurrentTab();
        assertEquals("", FindBarComponents.urlForEditing(tab));
        tab.setUrl("https://www.example.test/page");
        assertEquals("example.test", FindBarComponents.urlForEditing(tab));
    }
}
