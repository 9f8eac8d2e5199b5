/*
 * Stands in for Compose UI's SemanticsProperties as the library copy DispatchRunnable names it.
 */
package app.accessibility;

public class AccessibilityKeys {
    public static AccessibilityKey TEXT;
}
