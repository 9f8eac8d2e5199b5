/*
 * Stands in for Compose UI's SemanticsNodeCopy as the library copy DispatchRunnable names it.
 */
package platform;

import app.accessibility.AccessibilityInfo;
import app.accessibility.AccessibilityNode;

import collection.IntObjectMap;

public class SemanticsSnapshot {
    public final AccessibilityInfo info;

    public SemanticsSnapshot(AccessibilityNode node, IntObjectMap nodes) {
        this.info = node != null ? node.info : null;
    }
}
