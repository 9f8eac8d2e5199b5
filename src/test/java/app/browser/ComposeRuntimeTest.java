/*
 * Runs the browser's Compose and activity code under Robolectric and checks the results through
 * the LayoutNode tree that ComposeView exposes. The first test composes a ChoiceButton bound to a
 * MutableState. It clicks the label and, after the main looper is idled, finds the recomposed
 * label with other colours. The other tests start a BrowserActivity and let its posted start-up
 * work run. They then check which tab's WebView hangs under the window's decor view, and how the
 * permission dialog's Allow button leads to a platform permission request whose result reaches the
 * site's callback.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.compose.foundation.BackgroundElement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ModifierKt;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.text.TextStyle;

import com.norrotia.browser.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Compose and androidx.activity stand-ins running the browser's own code: nodes, clicks, state
 * and recomposition, hosted Android views and the permission launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeRuntimeTest {

    /**
     * Returns the colour of the first BackgroundElement in the node's modifier chain, or -1 when
     * there is none. Callers only compare the result with the accent colour, so -1 simply counts
     * as not accent.
     */
    private static long background(LayoutNode node) {
        for (Modifier.Element e : ModifierKt.elements(node.getModifier())) {
            if (e instanceof BackgroundElement) return ((BackgroundElement) e).getColorValue();
        }
        return -1L;
    }

    @Test
    public void choiceButtonClickRunsCallbackAndRecomposesWithTheNewLook() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeView view = new ComposeView(activity);
        activity.setContentView(view);
        // Keeping the flag in snapshot state is what makes the click's write schedule a
        // recomposition that reads the new value.
        MutableState<Boolean> secondary = SnapshotStateKt.mutableStateOf(false);
        // A one-element array lets the lambda count clicks, since a Java lambda may capture only
        // effectively final locals.
        int[] clicks = {0};
        Function0<Unit> onClick = () -> {
            clicks[0]++;
            secondary.setValue(true);
            return Unit.INSTANCE;
        };
        view.setContent((Function2<Composer, Integer, Unit>) (composer, changed) -> {
            FindBarComponents.ChoiceButton("Allow", secondary.getValue(), false, onClick, composer, 0, 0);
            return Unit.INSTANCE;
        });

        LayoutNode label = view.getRoot().findByText("Allow");
        // The dump of the composed tree is the failure message, so a missing label shows what was
        // composed instead.
        assertNotNull(view.getRoot().dump(), label);
        assertEquals(BrowserColors.background, ((TextStyle) label.getProps().get("style")).colorValue());
        // The fill sits on the label's parent node. Before the click, the text uses the background
        // colour and the parent the accent colour.
        assertEquals(BrowserColors.accent, background(label.getParent()));
        assertTrue(label.isEnabled());

        // The callback runs inside performClick, so the count is already 1 before the looper runs.
        assertTrue(label.performClick());
        assertEquals(1, clicks[0]);
        // The recomposition caused by the state write is posted to the main looper, so the tree
        // changes only after idling it.
        ShadowLooper.idleMainLooper();

        // Looked up again rather than reusing label, because the tree was rebuilt after the
        // recomposition.
        LayoutNode after = view.getRoot().findByText("Allow");
        assertEquals(BrowserColors.onSurface, ((TextStyle) after.getProps().get("style")).colorValue());
        assertFalse(BrowserColors.accent == background(after.getParent()));
    }

    private static BrowserActivity startBrowser() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Lets the work the activity posted during setup run before the tests inspect its window.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Walks the parent chain up to the decor view. A view with no parent yields false at once.
     */
    private static boolean inWindow(View view, Activity activity) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == activity.getWindow().getDecorView()) return true;
        }
        return false;
    }

    @Test
    public void thePageHostPutsTheCurrentTabsWebViewIntoTheWindow() {
        BrowserActivity activity = startBrowser();
        WebView first = activity.getCurrentTab().webView;
        assertTrue(inWindow(first, activity));

        // Creating the tab alone changes nothing in the window. Selecting it and idling the looper
        // moves its WebView in.
        BrowserTab second = activity.createTab(activity.getCurrentTab(), null);
        activity.selectTab(second);
        ShadowLooper.idleMainLooper();
        assertTrue(inWindow(second.webView, activity));
        // The earlier tab's WebView must have been taken out, so only the current tab's page is
        // hosted.
        assertFalse(inWindow(first, activity));
    }

    @Test
    public void allowingASiteRequestsTheMissingAndroidPermissionAndPassesItsResult() {
        BrowserActivity activity = startBrowser();
        List<Boolean> answers = new ArrayList<>();
        // Collects each answer so the test can see that nothing is delivered at the click and that
        // the later result arrives.
        activity.showRequestDialog("a.test", "your camera", List.of(Manifest.permission.CAMERA), granted -> {
            answers.add(granted);
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        // Clicking Allow only starts the Android permission request. The site's answer waits for
        // that result, so the list is still empty.
        assertTrue(ComposeView.of(activity).getRoot().findByText("Allow").performClick());
        assertTrue(answers.isEmpty());

        // Robolectric records the request instead of showing a system dialog. Its code and
        // permissions are fed straight back into onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(Boolean.FALSE), answers);
    }
}
