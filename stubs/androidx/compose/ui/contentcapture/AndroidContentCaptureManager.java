/*
 * Stands in for Compose UI's AndroidContentCaptureManager as the library copy DispatchRunnable (kind 5) names
 * it: the snapshots it diffs and the events it queues.
 */
package androidx.compose.ui.contentcapture;

import androidx.collection.IntObjectMap;
import androidx.collection.MutableIntObjectMap;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.SemanticsNodeCopy;

import app.accessibility.AccessibilityNode;

public class AndroidContentCaptureManager {
    /** The event channel: trySend only signals that events wait. */
    public interface Channel {
        Object trySend(Object value);
    }

    public AndroidComposeView view;
    public MutableIntObjectMap previousNodes = new MutableIntObjectMap();
    public SemanticsNodeCopy previousRoot;
    public final List pendingEvents = new ArrayList();
    public long timestamp;
    public Channel eventChannel;
    public boolean semanticsChangePending;

    public boolean isEnabled() {
        return false;
    }

    public IntObjectMap currentNodes() {
        return new IntObjectMap();
    }

    public void sendStructureChanges(AccessibilityNode root, SemanticsNodeCopy previous) {
    }

    public void sendTextUpdate(String text, int id) {
    }
}
