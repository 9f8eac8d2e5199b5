/*
 * Function object that streams a request body into a sink function given at call time. It uses
 * chunked decoding when the request head is marked streamed, and otherwise copies exactly
 * contentLength bytes. The kind field picks between two branches that take the same steps.
 */
package app.proxy;

import java.io.BufferedInputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// copies the request body from the input into the sink: chunked when streamed,
// else as many bytes as the content length says
public final class BodyReader implements Function1 {
    public final int kind;
    public final RequestHead request;
    public final BufferedInputStream input;

    public BodyReader(RequestHead request, BufferedInputStream input, int kind) {
        this.kind = kind;
        this.request = request;
        this.input = input;
    }

    @Override
    public final Object invoke(Object p1) {
        Object success = Unit.INSTANCE;
        BufferedInputStream input = this.input;
        RequestHead request = this.request;
        int kind = this.kind;
        // The argument is the sink that receives the body's bytes; PlainConnection.request passes
        // an ActionFunction built on the connection.
        Function1 sink = (Function1) p1;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(sink, "sink");
                byte[] bArr = PtlsProxyHandler.protocolName;
                if (request.chunked) {
                    PtlsProxyHandler.readChunked(input, sink);
                } else {
                    long length = request.contentLength;
                    // Only a positive length is copied, so a non-streamed body of length zero or
                    // less sends no data at all.
                    if (length > 0) {
                        PtlsProxyHandler.copyBody(input, length, sink);
                    }
                }
                return success;
            default:
                Intrinsics.checkNotNullParameter(sink, "sink");
                byte[] bArr2 = PtlsProxyHandler.protocolName;
                if (request.chunked) {
                    PtlsProxyHandler.readChunked(input, sink);
                } else {
                    long length2 = request.contentLength;
                    if (length2 > 0) {
                        PtlsProxyHandler.copyBody(input, length2, sink);
                    }
                }
                return success;
        }
    }
}
