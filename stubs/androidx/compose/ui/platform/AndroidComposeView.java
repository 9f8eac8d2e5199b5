/*
 * Stands in for Compose UI's AndroidComposeView as the library copies DispatchRunnable (kinds 5, 11, 12) name it.
 */
package androidx.compose.ui.platform;

import android.view.MotionEvent;

import app.accessibility.AccessibilityNode;

public class AndroidComposeView {
    /** The semantics owner: its root node. */
    public static class Owner {
        public AccessibilityNode rootNode() {
            return null;
        }
    }

    public boolean hoverExitReceived;
    public MotionEvent previousMotionEvent;

    public void measureAndLayout(boolean sendPointerUpdate) {
    }

    public Owner getSemanticsOwner() {
        return new Owner();
    }

    public void sendMotionEvent(MotionEvent event) {
    }
}
