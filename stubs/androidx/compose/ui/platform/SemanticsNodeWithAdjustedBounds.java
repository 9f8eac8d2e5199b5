/*
 * Stands in for Compose UI's SemanticsNodeWithAdjustedBounds as the library copy DispatchRunnable names it.
 */
package androidx.compose.ui.platform;

import app.accessibility.AccessibilityNode;

public class SemanticsNodeWithAdjustedBounds {
    public AccessibilityNode node;
}
