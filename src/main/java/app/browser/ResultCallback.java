/*
 * Receives activity results for two launchers: kind 0 delivers a file chooser result, any other
 * kind a permission request result. In both cases the callback waiting on the activity is invoked
 * at most once and then cleared, so a late or repeated result finds null and does nothing.
 */
package app.browser;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.norrotia.browser.BrowserActivity;

import java.util.Collection;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ResultCallback implements ActivityResultCallback {
    public final int kind;
    public final BrowserActivity activity;

    public ResultCallback(BrowserActivity browserActivity, int kind) {
        this.kind = kind;
        this.activity = browserActivity;
    }

    public final void onActivityResult(Object obj) {
        BrowserActivity browserActivity = this.activity;
        switch (kind) {
            case 0:
                ActivityResult result = (ActivityResult)obj;
                ValueCallback<Uri[]> valueCallback = browserActivity.fileChooserCallback;
                if (valueCallback != null) {
                    // parseResult turns the result code and data intent into the Uri array that
                    // the WebView callback takes.
                    valueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), result.getData()));
                }
                browserActivity.fileChooserCallback = null;
                break;
            default:
                Map map = (Map)obj;
                Function1 callback1 = browserActivity.webViewClientFactory;
                if (callback1 != null) {
                    Iterable iterable = map.values();
                    boolean allGranted = true;
                    check:
                    {
                        // An empty map skips the loop and leaves allGranted true; otherwise the
                        // first false value stops the scan. Example: two permissions with one
                        // denied gives false.
                        if (!(iterable instanceof Collection) || !((Collection)iterable).isEmpty()) {
                            for (Object next : iterable) {
                                if (!((Boolean)(next)).booleanValue()) {
                                    allGranted = false;
                                    break check;
                                }
                            }
                        }
                    }
                    callback1.invoke(Boolean.valueOf(allGranted));
                }
                // Cleared even when no callback was waiting.
                browserActivity.webViewClientFactory = null;
                break;
        }
    }
}
