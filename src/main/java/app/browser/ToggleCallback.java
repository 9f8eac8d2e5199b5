/*
 * Receives a Boolean and, depending on the mode fixed at construction, either hands it to the UI
 * thread as a domain-list refresh result or saves it as a preference and publishes it.
 */
package app.browser;

import android.content.Context;

import com.norrotia.browser.BrowserActivity;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

public final class ToggleCallback implements Function1 {
    // 0: reports the domain list refresh result on the UI thread; otherwise stores the toggle
    public final int mode;
    public final BrowserActivity activity;
    public final MutableState state;

    public ToggleCallback(BrowserActivity browserActivity, MutableState observableState, int mode) {
        this.mode = mode;
        this.activity = browserActivity;
        this.state = observableState;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        // The argument must be a non-null Boolean, because both branches unbox it.
        Boolean enabled = (Boolean) arg;
        switch (mode) {
            case 0:
                boolean booleanValue = enabled.booleanValue();
                BrowserActivity browserActivity = this.activity;
                MutableState observableState = this.state;
                browserActivity.runOnUiThread(new DomainUpdateTask(browserActivity, booleanValue, observableState));
                break;
            default:
                boolean booleanValue2 = enabled.booleanValue();
                Context context = this.activity;
                // apply() writes the flag in the background, so the state is updated without
                // waiting for the write to finish.
                context.getSharedPreferences("fennec", 0).edit().putBoolean("on", booleanValue2).apply();
                this.state.setValue(enabled);
                break;
        }
        return Unit.INSTANCE;
    }
}
