/*
 * Opens the target's url outside the browser. The string is parsed into an android Uri, checked
 * for null and passed to the activity's openInExternalApp. Every id takes this same path and
 * returns Success.
 */
package app.browser;

import android.net.Uri;

import kotlin.jvm.functions.Function0;
import app.proxy.NewerVersionInfo;
import kotlin.Unit;

import com.norrotia.browser.BrowserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UriOpenAction implements Function0 {
    public final int id;
    public final BrowserActivity activity;
    public final NewerVersionInfo target;

    public UriOpenAction(BrowserActivity activity, NewerVersionInfo target, int id) {
        this.id = id;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                Uri uri = Uri.parse(target.url);
                // Throws here if parse gave null, before anything reaches the activity.
                Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
                activity.openInExternalApp(uri);
                return Unit.INSTANCE;

            default:
                Uri uri2 = Uri.parse(target.url);
                Intrinsics.checkNotNullExpressionValue(uri2, "parse(...)");
                activity.openInExternalApp(uri2);
                return Unit.INSTANCE;

        }
    }
}
