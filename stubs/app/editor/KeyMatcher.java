/*
 * Stands in for the Compose key-event matcher that the library copy in KeyHandlerLambda (its
 * D-pad branch) names KeyMatcher: whether an event carries the given Android key code.
 */
package app.editor;

import android.view.KeyEvent;

public final class KeyMatcher {
    public static boolean isKey(int keyCode, KeyEvent event) {
        return event.getKeyCode() == keyCode;
    }
}
