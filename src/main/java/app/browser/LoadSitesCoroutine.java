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

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import app.relay.FennecRelay;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

public final class LoadSitesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserActivity activity;

    public LoadSitesCoroutine(BrowserActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new LoadSitesCoroutine(activity, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        return ((LoadSitesCoroutine) create(scope, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        try {
            // A failure result passed in from a resumed continuation is rethrown here before any
            // work begins.
            ResultKt.throwOnFailure(o);
            // reading the field makes sure FennecRelay is initialized
            String networkKey = FennecRelay.lastNetworkKey;
            Context applicationContext = activity.getApplicationContext();
            // Setup must run before `callCore`, because the call goes through the relay that setup
            // prepares.
            FennecRelay.ensureSetup(applicationContext);
            JSONArray array = FennecRelay.callCore(new SecureContextSupplier(2)).optJSONArray("sites");
            // A missing "sites" array gives the range 0 until 0, so the result is an empty list,
            // not an error. An array of length 3 gives indices 0, 1 and 2.
            IntRange range = RangesKt.until(0, array != null ? array.length() : 0);
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator iterator = range.iterator();
            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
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
