/*
 * Stands in for Compose UI's SemanticsNodeWithAdjustedBounds as the library copy DispatchRunnable names it.
 */
package platform;

import app.accessibility.AccessibilityNode;

public class NodeEntry {
    public AccessibilityNode node;
}
