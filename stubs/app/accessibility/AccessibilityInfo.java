/*
 * Stands in for Compose UI's SemanticsConfiguration as the library copy DispatchRunnable names it.
 */
package app.accessibility;

import androidx.collection.ScatterMap;

public class AccessibilityInfo {
    public ScatterMap properties = new ScatterMap();
}
