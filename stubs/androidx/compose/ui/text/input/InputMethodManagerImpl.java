/*
 * Stands in for Compose UI's InputMethodManagerImpl as the library copy DispatchRunnable (kind 1) names it.
 */
package androidx.compose.ui.text.input;

public class InputMethodManagerImpl {
    public Object inputMethodManager;
    public Object view;
    public Object keyboardController;
}
