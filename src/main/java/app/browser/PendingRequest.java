/*
 * Dialog data: a title, a message and the callback that BrowserCallbacks calls with FALSE when
 * back dismisses the dialog.
 */
package app.browser;

public final class PendingRequest {
    public final String title;
    public final String message;
    public final FileChooserCallback resultCallback;

    public PendingRequest(String str, String str2, FileChooserCallback action) {
        this.title = str;
        this.message = str2;
        resultCallback = action;
    }
}
