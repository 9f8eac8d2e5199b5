/*
 * Stands in for Compose UI's InputMethodManagerImpl as the library copy DispatchRunnable (kind 1) names it.
 */
package input;

public class ImeController {
    public Object inputMethodManager;
    public Object view;
    public Object keyboardController;
}
