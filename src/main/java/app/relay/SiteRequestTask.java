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

    public SiteRequestTask(String networkKey, String method, String requestUrl, String body, int timeoutMs) {
        this.networkKey = networkKey;
        this.method = method;
        this.requestUrl = requestUrl;
        this.body = body;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final Object invoke() {
        return Core.INSTANCE.siteRequest(this.networkKey, this.method, this.requestUrl, this.body, this.timeoutMs);
    }
}
