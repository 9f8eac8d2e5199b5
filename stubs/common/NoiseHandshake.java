/*
 * Stands in for Compose UI's SoftwareKeyboardControllerCompat as the library copy DispatchRunnable (kind 1)
 * names it: impl shows or hides the keyboard.
 */
package common;

public class NoiseHandshake {
    public Object impl;

    public void show() {
    }

    public void hide() {
    }
}
