/*
 * Stands in for Compose UI's AndroidContentCaptureManager as the library copy DispatchRunnable (kind 5) names
 * it: the snapshots it diffs and the events it queues.
 */
package capture;

import collection.IntObjectMap;
import collection.MutableIntObjectMap;

import java.util.ArrayList;
import java.util.List;

import platform.HostView;
import platform.SemanticsSnapshot;

import app.accessibility.AccessibilityNode;

public class SemanticsHost {
    /** The event channel: trySend only signals that events wait. */
    public interface Channel {
        Object trySend(Object value);
    }

    public HostView view;
    public MutableIntObjectMap previousNodes = new MutableIntObjectMap();
    public SemanticsSnapshot previousRoot;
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

    public void sendStructureChanges(AccessibilityNode root, SemanticsSnapshot previous) {
    }

    public void sendTextUpdate(String text, int id) {
    }
}
