/*
 * Suspend lambda that loads the list of sites. It sets up `FennecRelay` with the application
 * context, makes a core call built from `ScrollLimits(2)`, and reads the "sites" array from the
 * reply. The strings are collected into a list, stored as `FennecRelay.cachedZone`, and returned.
 * `invoke` builds a fresh copy bound to the given continuation and runs it, so every call starts
 * from a clean state.
 */
package app.browser;

import android.content.Context;

import com.norrotia.browser.BrowserActivity;

import app.async.CoroutineScope;
import app.base.Success;
import app.collections.CollectionExt;
import app.core.AppHelpersKt;
import app.coroutines.Continuation;
import app.functions.Callback2;
import app.ranges.IntRange;
import app.ranges.IntRangeIterator;
import app.relay.FennecRelay;
import app.support.SuspendLambda;
import app.util.Ranges;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

public final class LoadSitesCoroutine extends SuspendLambda implements Callback2 {
    public final BrowserActivity activity;

    public LoadSitesCoroutine(BrowserActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object o) {
        return new LoadSitesCoroutine(activity, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        return ((LoadSitesCoroutine) create((Continuation) o1, scope)).invokeSuspend(Success.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        try {
            // A failure result passed in from a resumed continuation is rethrown here before any
            // work begins.
            AppHelpersKt.throwOnFailure(o);
            // reading the field makes sure FennecRelay is initialized
            String networkKey = FennecRelay.lastNetworkKey;
            Context applicationContext = activity.getApplicationContext();
            // Setup must run before `callCore`, because the call goes through the relay that setup
            // prepares.
            FennecRelay.ensureSetup(applicationContext);
            JSONArray array = FennecRelay.callCore(new ScrollLimits(2)).optJSONArray("sites");
            // A missing "sites" array gives the range 0 until 0, so the result is an empty list,
            // not an error. An array of length 3 gives indices 0, 1 and 2.
            IntRange range = Ranges.until(0, array != null ? array.length() : 0);
            ArrayList list = new ArrayList<>(CollectionExt.sizeOrDefault(range));
            Iterator iterator = range.iterator();
            while (((IntRangeIterator) iterator).hasNext) {
                int index = ((IntRangeIterator) iterator).nextInt();
                // `getString` throws if an element cannot be read as a string, and that exception
                // leaves through the catch below.
                list.add(array.getString(index));
            }
            FennecRelay.cachedZone = list;
            return FennecRelay.cachedZone;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
