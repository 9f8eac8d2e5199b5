/*
 * Stands in for emoji2's FontRequestMetadataLoader as the library copy DispatchRunnable (kind 10) names it.
 */
package emoji;

import android.content.Context;

import fonts.FontInfo;
import loading.LoadCallback;

public class StreamUtils {
    public final Object lock = new Object();
    public LoadCallback callback;
    public Context context;

    public FontInfo fetch() {
        return new FontInfo();
    }

    public void finish() {
    }
}
