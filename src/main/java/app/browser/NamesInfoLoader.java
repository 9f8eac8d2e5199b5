/*
 * Builds a one-line status text about the relay's name zone and its saved pages file. The body
 * initializes FennecRelay with the application context and queries it. It then reads the zone
 * object and the size of the saved pages file, and returns the text as its result. invoke passes
 * that text back directly instead of Success.
 */
package app.browser;

import android.content.Context;

import com.norrotia.browser.BrowserActivity;

import org.json.JSONObject;

import app.relay.FennecRelay;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import util.ContextCall;

public final class NamesInfoLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserActivity controller;

    public NamesInfoLoader(BrowserActivity activity, Continuation completion) {
        super(2, completion);
        this.controller = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NamesInfoLoader(controller, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope taskScope = (CoroutineScope) scope;
        return ((NamesInfoLoader) create(taskScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String tag = FennecRelay.lastNetworkKey;
        Context applicationContext = controller.getApplicationContext();
        FennecRelay.ensureSetup(applicationContext);
        JSONObject zone = FennecRelay.callCore(new ContextCall(2, applicationContext)).optJSONObject("zone");
        // Without a zone object, an error text is returned instead of the summary.
        if (zone == null) {
            return "The names couldn't be read.";
        }
        String age = zone.optString("age_text");
        // optString gives an empty string for a missing key and the text null for a JSON null;
        // both mean no age.
        if (age.length() <= 0 || age.equals("null")) {
            age = null;
        }
        int names = zone.optInt("names");
        // Size of the saved pages, rounded up to whole kilobytes.
        long kilobytes = (FennecRelay.pagesFile(applicationContext).length() + 1023) / 1024;
        long seq = zone.optLong("seq");
        String ageSuffix;
        if (age == null || (ageSuffix = " ".concat(age)) == null) {
            ageSuffix = "";
        }
        // Missing names or seq read as 0. E.g. names 12, seq 4, no age and an empty file give "12
        // names, update 4. No saved copies of pages yet."; a 1-byte file would report 1 KB.
        return names + " names, update " + seq + "." + ageSuffix + " "
                + (kilobytes > 0L ? "Saved copies of pages: " + kilobytes + " KB." : "No saved copies of pages yet.");
    }
}
