/*
 * Stands in for Compose UI's SemanticsNodeCopy as the library copy DispatchRunnable names it.
 */
package androidx.compose.ui.platform;

import app.accessibility.AccessibilityInfo;
import app.accessibility.AccessibilityNode;

import androidx.collection.IntObjectMap;

public class SemanticsNodeCopy {
    public final AccessibilityInfo info;

    public SemanticsNodeCopy(AccessibilityNode node, IntObjectMap nodes) {
        this.info = node != null ? node.info : null;
    }
}
