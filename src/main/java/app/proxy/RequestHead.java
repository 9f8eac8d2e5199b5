/*
 * Parsed head of one proxied request: method, target, header list, keep-alive flag, body length,
 * streamed flag, host and TLS flag. Method and target must be non-null. BodyReader reads streamed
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
    public final boolean keepAlive;
    public final long contentLength;
    public final boolean streamed;
    public final String host;
    public final boolean tls;

    public RequestHead(String method, String target, ArrayList headers, boolean keepAlive, long contentLength, boolean streamed, String host, boolean tls) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(target, "target");
        this.method = method;
        this.target = target;
        this.headers = headers;
        this.keepAlive = keepAlive;
        this.contentLength = contentLength;
        this.streamed = streamed;
        this.host = host;
        this.tls = tls;
    }
}
