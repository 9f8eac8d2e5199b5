/*
 * Callback with no arguments that writes a fixed value into one `MutableState`. Kind 0 resets it
 * to an empty `TextValue`, kind 1 sets `true`, and any other kind sets `false`.
 */
package app.browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

public final class StateSetter implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (kind) {
            case 0:
                // The new `TextValue` holds an empty string, so a text field bound to this state
                // shows nothing afterwards.
                state.setValue(new TextFieldValue(0L, "", 6));
                return unit;
            case 1:
                {
                    // reading the field makes sure StartPage is initialized
                    Object descriptions = StartPage.siteDescriptions;
                    state.setValue(Boolean.TRUE);
                    return unit;
                }
            default:
                {
                    // reading the field makes sure StartPage is initialized
                    Object descriptions = StartPage.siteDescriptions;
                    state.setValue(Boolean.FALSE);
                    return unit;
                }
        }
    }
}
