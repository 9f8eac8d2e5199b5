/*
 * Stands in for Compose UI's AndroidComposeViewAccessibilityDelegateCompat as the library copy
 * DispatchRunnable (kind 12) names it.
 */
package platform;

public class LayoutCoordinator {
    public HostView view;
    public boolean checkingForSemanticsChanges;

    public void checkForSemanticsChanges() {
    }
}
