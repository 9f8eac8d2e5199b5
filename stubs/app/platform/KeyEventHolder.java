/*
 * Stands in for the Compose KeyEvent wrapper that the library copy in KeyHandlerLambda names
 * KeyEventHolder: it carries the Android key event.
 */
package app.platform;

import android.view.KeyEvent;

public final class KeyEventHolder {
    public final KeyEvent event;

    public KeyEventHolder(KeyEvent event) {
        this.event = event;
    }
}
