/*
 * Calls two helpers directly. populateCollectionItem copies a semantics node's collection item
 * info and selected flag into an AccessibilityNodeInfo. ActionFunction reads a named JSON array as
 * a list of strings. The semantics node is built from a bare LayoutNode and a one-pixel rectangle,
 * because the assertions look only at values taken from its configuration.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.semantics.CollectionItemInfo;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.collections.ActionFunction;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Helpers that no screen reaches yet: a list item's own accessibility info and string arrays read from JSON.
@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {

    @Test
    public void aNodeWithItsOwnItemInfoReportsIt() {
        SemanticsConfiguration config = new SemanticsConfiguration();
        // In Compose's order of row index, row span, column index and column span, this is row 2,
        // column 0. Row 2 is what getRowIndex must report.
        config.set(SemanticsProperties.INSTANCE.getCollectionItemInfo(), new CollectionItemInfo(2, 1, 0, 1));
        config.set(SemanticsProperties.INSTANCE.getSelected(), true);
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        // wrap makes the compat object write into info itself, so the assertions read the platform
        // object.
        BrowserComposables.Companion.populateCollectionItem(new SemanticsNode(new LayoutNode(), config, new Rect(0, 0, 1, 1)), AccessibilityNodeInfoCompat.wrap(info));
        assertEquals(2, info.getCollectionItemInfo().getRowIndex());
        assertTrue(info.getCollectionItemInfo().isSelected());
    }

    @Test
    public void readsAStringArrayFromJson() throws Exception {
        JSONObject json = new JSONObject("{\"names\":[\"a\",\"b\"]}");
        assertEquals(List.of("a", "b"), new ActionFunction(6, json).invoke("names"));
        // A key absent from the JSON gives an empty list rather than an error.
        assertEquals(List.of(), new ActionFunction(6, json).invoke("missing"));
    }
}
