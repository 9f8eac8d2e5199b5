/*
 * Posted to the page view after the address field is left: kind 1 gives the view the focus, so
 * keys go to the page again.
 */
package views;

import android.view.View;

public final class FocusRunnable implements Runnable {
    public final View view;
    public final int kind;

    public FocusRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.requestFocus();
    }
}
