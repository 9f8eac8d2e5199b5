/*
 * Exercises four static helpers of PtlsProxyHandler without sockets. parseRequest turns raw
 * request text into a RequestHead, encodeHeaders and decodeHeaders convert a list of kotlin Pair
 * fields to and from a byte block, and readChunked hands the decoded pieces of a chunked body to a
 * callback. Malformed blocks and bodies must raise PtlsException, while an unreadable request line
 * makes parseRequest return null.
 */
package app.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import org.junit.Test;

// The rules the proxy's request handling rests on: the request head, the header block and chunked bodies.
public class PtlsProxyHandlerTest {
    @Test
    public void parsesTheRequestHeadIntoItsFlagsAndForwardableHeaders() {
        // Host, Connection, Upgrade, Transfer-Encoding, Expect and Proxy-Authorization become
        // flags or fields and are left out of headers. The one header that is kept is lowercased
        // and its value trimmed, and Expect matches "100-Continue" regardless of case.
        RequestHead head = PtlsProxyHandler.parseRequest("POST /up?a HTTP/1.1\r\nHost: h.pat\r\nConnection: Upgrade, close\r\nUpgrade: websocket\r\n"
                + "Transfer-Encoding: chunked\r\nExpect: 100-Continue\r\nProxy-Authorization: x\r\nX-Thing:  v \r\n\r\n", true);
        assertEquals("/up?a", head.target);
        assertTrue(head.close && head.chunked && head.expectContinue);
        assertEquals("websocket", head.upgrade);
        assertEquals(List.of(new Pair("x-thing", "v")), head.headers);
        // With false as the second argument, the absolute-form target is cut to its path and
        // Upgrade is not kept. close is set even though no Connection header asks for it.
        RequestHead plain = PtlsProxyHandler.parseRequest("GET http://h.pat/a/b HTTP/1.1\r\nUpgrade: websocket\r\nContent-Length: 12\r\n\r\n", false);
        assertEquals("/a/b", plain.target);
        assertTrue(plain.close);
        assertNull(plain.upgrade);
        assertEquals(12, plain.contentLength);
        // A request line without an HTTP version gives null, not an exception.
        assertNull(PtlsProxyHandler.parseRequest("GET /\r\n\r\n", true));
    }

    @Test
    public void headerBlocksRoundTripAndRejectBrokenOnes() throws Exception {
        ArrayList fields = new ArrayList(List.of(new Pair(":status", "200"), new Pair("a", "b")));
        byte[] block = PtlsProxyHandler.encodeHeaders(fields);
        assertEquals(fields, PtlsProxyHandler.decodeHeaders(block));
        // The exact bytes for a single pair are pinned, so any change to the block layout fails
        // here.
        assertArrayEquals(new byte[]{1, 0, 1, 0, 1, 'a', 0, 1, 'b'}, PtlsProxyHandler.encodeHeaders(new ArrayList(List.of(new Pair("a", "b")))));
        // Each of these three malformed blocks must raise PtlsException rather than yield a
        // partial list.
        assertThrows(PtlsException.class, () -> PtlsProxyHandler.decodeHeaders(new byte[]{1, 0, 1, 0, 5, 'a'}));
        assertThrows(PtlsException.class, () -> PtlsProxyHandler.decodeHeaders(new byte[]{1, 0, 0, 9}));
        assertThrows(PtlsException.class, () -> PtlsProxyHandler.decodeHeaders(new byte[]{4, 0, 0}));
    }

    /**
     * Joins every piece readChunked hands back. ISO-8859-1 maps each byte to one char, so the text
     * round-trips unchanged.
     */
    private static String unchunk(String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PtlsProxyHandler.readChunked(new BufferedInputStream(new ByteArrayInputStream(body.getBytes(StandardCharsets.ISO_8859_1))), piece -> {
            out.write((byte[]) piece, 0, ((byte[]) piece).length);
            return Unit.INSTANCE;
        });
        return out.toString(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void decodesChunkedBodiesAndRejectsABadChunkSize() {
        // The ";ext=1" extension and the trailer line after the zero chunk are skipped: 5 + 6
        // bytes give "hello world".
        assertEquals("hello world", unchunk("5;ext=1\r\nhello\r\n6\r\n world\r\n0\r\nTrailer: x\r\n\r\n"));
        assertThrows(PtlsException.class, () -> unchunk("zz\r\nhello\r\n0\r\n\r\n"));
        assertThrows(PtlsException.class, () -> unchunk("5\r\nhel"));
        assertFalse(unchunk("0\r\n\r\n").length() > 0);
    }
}
