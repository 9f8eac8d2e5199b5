/*
 * Stands in for Compose UI's AndroidComposeView as the library copies DispatchRunnable (kinds 5, 11, 12)
 * and the autofill copies name it: the platform view that hosts a composition.
 */
package androidx.compose.ui.platform;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.accessibility.AccessibilityNode;

public class AndroidComposeView extends View {
    public AndroidComposeView(Context context) {
        super(context);
    }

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
