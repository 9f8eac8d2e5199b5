/*
 * Stands in for Compose UI's TextInputServiceAndroid as the library copy DispatchRunnable (kind 1) names it.
 */
package textinput;

import android.view.View;

import input.ImeController;

import vector.ObjectVector;

public class TextFieldRequest {
    public Object frameCallback;
    public View view;
    public ObjectVector pendingRequests = new ObjectVector();
    public ImeController imeController;
}
