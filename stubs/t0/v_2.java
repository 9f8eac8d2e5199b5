/*
 * Stands in for Compose UI's AndroidComposeView as the library copies name it: the platform view
 * that hosts a composition, here only the View that autofill marks and reports.
 */
package t0;

import android.content.Context;
import android.view.View;

public class v_2 extends View {
    public v_2(Context context) {
        super(context);
    }
}
