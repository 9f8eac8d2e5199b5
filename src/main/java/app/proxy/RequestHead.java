/*
 * Parsed head of one proxied request: method, target, header list, close flag, body length,
 * chunked flag, upgrade value and expect-continue flag. Method and target must be non-null.
 * BodyReader reads chunked
 * and contentLength to choose between chunked decoding and a fixed-length copy.
 */
package app.proxy;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

// one request's head
public final class RequestHead {
    public final String method;
    public final String target;
    public final ArrayList headers;
    public final boolean close;
    public final long contentLength;
    public final boolean chunked;
    public final String upgrade;
    public final boolean expectContinue;

    public RequestHead(String method, String target, ArrayList headers, boolean close, long contentLength, boolean chunked, String upgrade, boolean expectContinue) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(target, "target");
        this.method = method;
        this.target = target;
        this.headers = headers;
        this.close = close;
        this.contentLength = contentLength;
        this.chunked = chunked;
        this.upgrade = upgrade;
        this.expectContinue = expectContinue;
    }
}
