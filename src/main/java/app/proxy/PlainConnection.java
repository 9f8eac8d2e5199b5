/*
 * Carries one request over an unencrypted gateway connection that SessionPool.connectPlain opened
 * and announced. request writes the encoded head as a frame, lets the body reader push the body
 * through a sink built on this connection, adds a one-byte type-3 frame, flushes once and blocks
 * for a single reply frame. That reply is either a type-4 refusal with a UTF-8 reason or a header
 * block whose first pair must be a numeric :status.
 */
package app.proxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

import app.core.AppHelpersKt;
import app.collections.ActionFunction;
import http.HttpResponse;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

// a plain connection to the gateway, carrying length-prefixed frames
public final class PlainConnection implements Closeable {
    public final Socket socket;
    public final DataInputStream input;
    public final BufferedOutputStream output;

    public PlainConnection(Socket socket) throws IOException {
        this.socket = socket;
        this.input = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 65_536));
        this.output = new BufferedOutputStream(socket.getOutputStream(), 65_536);
        System.nanoTime();
    }

    // sends the request head and body as frames, ends them with a type-3 frame
    // and reads the status and headers of the answer
    public final HttpResponse request(String method, String name, String path, ArrayList headers, BodyReader body) throws IOException {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(path, "path");
        byte[] bArr = PtlsProxyHandler.protocolName;
        // The pseudo-headers :method, :name and :path are listed in this order and combined with
        // the caller's headers through CollectionsKt.plus before encoding.
        byte[] block = PtlsProxyHandler.encodeHeaders((ArrayList) CollectionsKt.plus((java.util.Collection) ArraysKt.asList(new Pair[]{new Pair(":method", method), new Pair(":name", name), new Pair(":path", path)}), headers));
        writeFrame(block);
        // writeFrame never flushes, so head, body frames and the end frame can leave in as few
        // writes as the buffer allows.
        body.invoke(new ActionFunction(8, this));
        writeFrame(new byte[]{3});
        this.output.flush();
        DataInputStream dataInputStream = this.input;
        // Blocks until the reply arrives or the read timeout fires; a zero-length reply is handled
        // as a header block, not as a refusal.
        byte[] response = new byte[dataInputStream.readUnsignedShort()];
        dataInputStream.readFully(response);
        boolean handshakeType = response.length != 0;
        if (!handshakeType || response[0] != 4) {
            ArrayList headers2 = PtlsProxyHandler.decodeHeaders(response);
            Pair firstOrNull = (Pair) CollectionsKt.firstOrNull((java.util.List) headers2);
            boolean firstType = firstOrNull != null;
            // Example: a first pair (":status", "200") gives status 200; a first pair with another
            // name, or a value like "abc", throws "no PTLS status".
            if (!firstType || !Intrinsics.areEqual(firstOrNull.getFirst(), ":status")) {
                firstOrNull = null;
            }
            String num = firstOrNull != null ? (String) firstOrNull.getSecond() : null;
            Integer parseIntOrNull = num != null ? StringsKt.toIntOrNull(num) : null;
            boolean parseOk = parseIntOrNull != null;
            if (parseOk) {
                int status = parseIntOrNull;
                return new HttpResponse(status, CollectionsKt.drop(headers2, 1));
            }
            throw new PtlsException("no PTLS status", 0);
        }
        // The reason is everything after the type byte, read as UTF-8.
        String reason = new String(response, 1, response.length - 1, Charsets.UTF_8);
        throw new PtlsException("the gateway refused the request: " + reason);
    }

    /**
     * The payload must be at most 65535 bytes, since only the two bytes of the length below bit 16
     * are sent, high byte first.
     */
    public final void writeFrame(byte[] payload) throws IOException {
        BufferedOutputStream bufferedOutputStream = this.output;
        int high = payload.length >> 8;
        bufferedOutputStream.write(high);
        this.output.write(payload.length & 0xFF);
        this.output.write(payload);
    }

    /**
     * A failure while closing goes to wrapFailure and is not rethrown, so close never throws.
     */
    public final void close() {
        try {
            this.socket.close();
        } catch (Throwable th) {
            AppHelpersKt.wrapFailure(th);
        }
    }
}
