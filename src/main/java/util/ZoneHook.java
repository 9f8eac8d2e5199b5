/*
 * The proxy's replaceable one-argument hooks, chosen by kind. 15 is the app's host predicate for
 * PatUrls.hostLookup: the host has a record in the current list. 16 is the app's logger for
 * PtlsProxyHandler.log. 17 is the default host predicate, which knows no host. 18 and 19 are the
 * keys ZoneManager sorts names by when two forward to one host: names that moved go last, then by
 * name. Any other kind, 21 among them, is the default logger, which drops the line.
 */
package util;

import android.util.Log;

import app.proxy.PatRecord;
import app.proxy.ZoneManager;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ZoneHook implements Function1 {
    public final int kind;

    public ZoneHook(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 15:
                return ZoneManager.zones != null && ZoneManager.requireZones().findEntry((String) value) != null;
            case 16:
                Log.i("PatBrowser", (String) value);
                return Unit.INSTANCE;
            case 17:
                return Boolean.FALSE;
            case 18:
                return ((PatRecord) ((Map.Entry) value).getValue()).moved != null;
            case 19:
                return (String) ((Map.Entry) value).getKey();
            default:
                return Unit.INSTANCE;
        }
    }
}
