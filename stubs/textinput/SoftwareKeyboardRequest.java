/*
 * Stands in for Compose UI's TextInputServiceAndroid.TextInputCommand as the library copy DispatchRunnable
 * (kind 1) names it.
 */
package textinput;

public enum SoftwareKeyboardRequest {
    StartInput,
    StopInput,
    ShowKeyboard,
    HideKeyboard
}
