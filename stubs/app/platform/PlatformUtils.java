/*
 * Stands in for the Compose key-event type helper that the library copy in KeyHandlerLambda names
 * PlatformUtils.keyEventType: 2 for a key down, 1 for a key up, 0 otherwise.
 */
package app.platform;

import android.view.KeyEvent;

public final class PlatformUtils {
    public static int keyEventType(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                return 2;
            case KeyEvent.ACTION_UP:
                return 1;
            default:
                return 0;
        }
    }
}
