/*
 * Deferred core call for the settings screen (NamesInfoLoader), run through FennecRelay.callCore:
 * kind 2 asks the core to describe the saved zone (sequence, number of names, age).
 */
package util;

import android.content.Context;

import app.relay.FennecRelay;

import com.norrotia.fennec.slice.Core;

import kotlin.jvm.functions.Function0;

public final class ContextCall implements Function0 {
    public final int kind;
    public final Context context;

    public ContextCall(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return Core.INSTANCE.zone(FennecRelay.readBytes(FennecRelay.zoneFile(context)));
    }
}
