/*
 * Stands in for Compose UI's SemanticsNode as the library copy DispatchRunnable names it.
 */
package app.accessibility;

public class AccessibilityNode {
    public AccessibilityInfo info = new AccessibilityInfo();
    public int id;
}
