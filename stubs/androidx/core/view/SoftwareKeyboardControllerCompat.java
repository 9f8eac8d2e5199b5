/*
 * Stands in for Compose UI's SoftwareKeyboardControllerCompat as the library copy DispatchRunnable (kind 1)
 * names it: impl shows or hides the keyboard.
 */
package androidx.core.view;

public class SoftwareKeyboardControllerCompat {
    public Object impl;

    public void show() {
    }

    public void hide() {
    }
}
