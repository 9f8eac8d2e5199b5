/*
 * Stands in for Compose UI's TextInputServiceAndroid as the library copy DispatchRunnable (kind 1) names it.
 */
package androidx.compose.ui.text.input;

import android.view.View;

import androidx.compose.ui.text.input.InputMethodManagerImpl;

import androidx.compose.runtime.collection.MutableVector;

public class TextInputServiceAndroid {
    public Object frameCallback;
    public View view;
    public MutableVector pendingRequests = new MutableVector();
    public InputMethodManagerImpl imeController;
}
