/*
 * Deferred core request with a network key, four request values and a timeout, built by
 * ScriptRequestRunnable and run through FennecRelay.callCore, which parses the returned string as
 * JSON.
 */
package app.relay;

import com.norrotia.fennec.slice.Core;

import kotlin.jvm.functions.Function0;

final class SiteRequestTask implements Function0 {
    public final String networkKey;
    public final String method;
    public final String requestUrl;
    public final String body;
    public final int timeoutMs;

    public SiteRequestTask(String str, String str2, String str3, String str4, int i) {
        this.networkKey = str;
        this.method = str2;
        this.requestUrl = str3;
        this.body = str4;
        this.timeoutMs = i;
    }

    @Override
    public final Object invoke() {
        return Core.INSTANCE.siteRequest(this.networkKey, this.method, this.requestUrl, this.body, this.timeoutMs);
    }
}
