/*
 * Feeds byte arrays to ChunkedWriter through a BufferedOutputStream over an in-memory sink and
 * compares the resulting text for the chunked, plain and inactive cases.
 */
package app.proxy;

import static org.junit.Assert.assertEquals;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

// The proxy's body sink: chunk framing, plain copy, and nothing while inactive.
public class ChunkedWriterTest {
    /**
     * The buffered stream is never flushed or closed here, so any byte the sink holds was flushed
     * by the writer itself.
     */
    private static String write(boolean active, boolean chunked, byte[]... pieces) {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        ChunkedWriter writer = new ChunkedWriter(active, chunked, new BufferedOutputStream(sink));
        for (byte[] piece : pieces) {
            writer.invoke(piece);
        }
        return sink.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void framesEachPieceAsOneChunkAndSkipsEmptyOnes() {
        // 300 bytes are framed as "12c" (300 in hex), CRLF, the data, CRLF. The empty piece adds
        // nothing, so no zero-length chunk is emitted.
        assertEquals("12c\r\n" + "a".repeat(300) + "\r\n",
                write(true, true, "a".repeat(300).getBytes(StandardCharsets.UTF_8), new byte[0]));
    }

    @Test
    public void copiesPlainlyWithoutChunkingAndWritesNothingWhileInactive() {
        assertEquals("ab", write(true, false, "a".getBytes(StandardCharsets.UTF_8), "b".getBytes(StandardCharsets.UTF_8)));
        // With the writer inactive, nothing reaches the sink even though chunking is on.
        assertEquals("", write(false, true, "a".getBytes(StandardCharsets.UTF_8)));
    }
}
