/*
 * Stands in for Compose UI's AndroidComposeViewAccessibilityDelegateCompat as the library copy
 * DispatchRunnable (kind 12) names it.
 */
package androidx.compose.ui.platform;

public class AndroidComposeViewAccessibilityDelegateCompat {
    public AndroidComposeView view;
    public boolean checkingForSemanticsChanges;

    public void checkForSemanticsChanges() {
    }
}
