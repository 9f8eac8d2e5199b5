/*
 * The address bar's Cancel action: leaves the address field through
 * FindBarComponents.handleUrlBarDismiss with the focus manager, keyboard controller and activity it
 * holds.
 */
package app.browser;

import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.norrotia.browser.BrowserActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissUrlBarAction implements Function0 {
    public final FocusManager focusManager;
    public final SoftwareKeyboardController keyboardController;
    public final BrowserActivity activity;
    public final int kind;

    public DismissUrlBarAction(FocusManager focusManager, SoftwareKeyboardController keyboardController,
            BrowserActivity activity, int kind) {
        this.focusManager = focusManager;
        this.keyboardController = keyboardController;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        FindBarComponents.handleUrlBarDismiss(focusManager, keyboardController, activity);
        return Unit.INSTANCE;
    }
}
