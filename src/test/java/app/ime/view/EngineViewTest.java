/*
 * Drives the EngineView of a tab that the base class opens, through its two ways in: keyboard
 * input and accessibility. Typing needs a focused field. Before the Search field is tapped no
 * input connection is made; after the tap, the connection edits the field and Enter submits its
 * form, loading a new URL. The accessibility test turns the service on, finds node ids by scanning
 * the provider's nodesById JSON, then sets a field's text and clicks a link that loads another
 * page.
 */
package app.ime.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.relay.FennecTestBase;
import app.relay.TabManager;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineViewTest extends FennecTestBase {

    @Test
    public void typesIntoAFocusedFieldThroughTheInputConnection() {
        TabManager tab = open("fp://fennec-test.pat/");
        EngineView view = tab.view;
        // Nothing on the page has focus yet, so the view offers the keyboard no connection.
        assertNull(view.onCreateInputConnection(new EditorInfo()));
        tap(tab, "Search");
        assertEquals("text", view.inputType);
        EditorInfo info = new EditorInfo();
        InputConnection input = view.onCreateInputConnection(info);
        // 16385 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_FLAG_CAP_SENTENCES (16384).
        assertEquals(16385, info.inputType);
        // a dead key is left to the base handler and commits nothing
        assertFalse(view.onKeyDown(KeyEvent.KEYCODE_GRAVE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GRAVE) {
            @Override
            public int getUnicodeChar() {
                // ORing COMBINING_ACCENT onto the grave character is what marks this key event as
                // a dead key.
                return KeyCharacterMap.COMBINING_ACCENT | '`';
            }
        }));
        input.commitText("pears", 1);
        input.setComposingText("and", 1);
        // The committed "pears" and the still-composing "and" are both reported as field text.
        assertEquals("pearsand", view.getSurroundingText().getFirst());
        // Finishing the composition keeps "and" as committed text. Deleting three characters
        // before the cursor then removes exactly that word, leaving "pears".
        input.finishComposingText();
        input.deleteSurroundingText(3, 0);
        assertEquals("pears", input.getTextBeforeCursor(10, 0).toString());
        // Enter submits the GET form: the fields become the query of the action path.
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The submission loads a new page asynchronously, so the URL is checked only after the
        // load completes.
        awaitLoaded(tab);
        assertEquals("fp://fennec-test.pat/search?q=pears", tab.getCurrentUrl());
        assertTrue(shown(tab).contains("Nothing found."));
    }

    @Test
    public void exposesThePageNodesToAccessibility() {
        // The shadowed manager reports accessibility as enabled before the page is opened.
        shadowOf(activity.getSystemService(AccessibilityManager.class)).setEnabled(true);
        TabManager tab = open("fp://demo-room.example/");
        SemanticsNodeProvider provider = tab.view.accessibility;
        // -1 is the provider's host view id. The host exposes a single child node.
        AccessibilityNodeInfo host = provider.createAccessibilityNodeInfo(-1);
        assertEquals(1, host.getChildCount());
        int link = -1;
        int field = -1;
        // Scans each node's JSON for the link's label and for a textfield role. If several match,
        // the last one seen wins.
        for (Object node : ((Map) provider.nodesById).values()) {
            JSONObject n = (JSONObject) node;
            link = n.optString("label").equals("About this room") ? n.optInt("id") : link;
            field = n.optString("role").equals("textfield") ? n.optInt("id") : field;
        }
        AccessibilityNodeInfo linkInfo = provider.createAccessibilityNodeInfo(link);
        assertEquals("About this room", linkInfo.getText().toString());
        assertTrue(linkInfo.isClickable());
        AccessibilityNodeInfo fieldInfo = provider.createAccessibilityNodeInfo(field);
        assertEquals("android.widget.EditText", fieldInfo.getClassName().toString());
        assertEquals("Message", fieldInfo.getHintText().toString());

        Bundle text = new Bundle();
        text.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, "Hi there");
        // ACTION_SET_TEXT takes its text from the bundle argument. The page then shows the field's
        // label followed by the new value.
        assertTrue(provider.performAction(field, AccessibilityNodeInfo.ACTION_SET_TEXT, text));
        assertTrue(shown(tab).contains("Message Hi there"));

        assertTrue(provider.performAction(link, AccessibilityNodeInfo.ACTION_CLICK, null));
        awaitLoaded(tab);
        assertEquals("fp://demo-room.example/about", tab.getCurrentUrl());
        // The host node can still be built after navigation has replaced the page.
        assertNotNull(provider.createAccessibilityNodeInfo(-1));
    }
}
