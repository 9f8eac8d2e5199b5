/*
 * Dialog data: a title, a message and the callback that BrowserCallbacks calls with FALSE when
 * back dismisses the dialog.
 */
package app.browser;

public final class PendingRequest {
    public final String title;
    public final String message;
    public final FileChooserCallback resultCallback;

    public PendingRequest(String title, String message, FileChooserCallback action) {
        this.title = title;
        this.message = message;
        resultCallback = action;
    }
}
