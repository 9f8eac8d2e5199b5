/*
 * Applies a domain-list refresh result on the UI thread. It sets the observable state back to
 * false, raises the activity's count by one through its getter and setter, and shows one of two
 * fixed toast messages depending on success.
 */
package app.browser;

import com.norrotia.browser.BrowserActivity;

import androidx.compose.runtime.MutableState;

public final class DomainUpdateTask implements Runnable {
    public final BrowserActivity activity;
    public final boolean success;
    public final MutableState state;

    public DomainUpdateTask(BrowserActivity activity, boolean success, MutableState observableState) {
        this.activity = activity;
        this.success = success;
        this.state = observableState;
    }

    @Override
    public final void run() {
        Boolean done = Boolean.valueOf(false);
        MutableState observableState = this.state;
        observableState.setValue(done);
        BrowserActivity browserActivity = this.activity;
        browserActivity.setRefreshTick(browserActivity.getRefreshTick() + 1);
        browserActivity.showToast(this.success ? "The list of Lumora domains is up to date" : "Couldn't reach domains.lumora.example");
    }
}
