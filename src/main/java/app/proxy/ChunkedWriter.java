/*
 * Sink function that writes each byte array it is given to a buffered output and flushes at once.
 * When chunkedEncoding is set, each array becomes one HTTP/1.1 chunk: its length in hex, CRLF, the
 * data, CRLF. While active is false, every call writes nothing.
 */
package app.proxy;

import java.io.BufferedOutputStream;
import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

// writes each piece of data to the output, in chunked framing when chunkedEncoding is set
public final class ChunkedWriter implements Function1 {
    public final boolean active;
    public final boolean chunkedEncoding;
    public final BufferedOutputStream output;

    public ChunkedWriter(boolean active, boolean chunkedEncoding, BufferedOutputStream output) {
        this.active = active;
        this.chunkedEncoding = chunkedEncoding;
        this.output = output;
    }

    @Override
    public final Object invoke(Object p1) {
        try {
            byte[] data = (byte[]) p1;
            Intrinsics.checkNotNullParameter(data, "data");
            // Skipping empty arrays matters in chunked mode, where a zero-length chunk is the
            // terminator that ends the body.
            boolean ready = this.active && data.length != 0;
            if (ready) {
                BufferedOutputStream out = this.output;
                boolean chunked = this.chunkedEncoding;
                if (chunked) {
                    // Example: a 300-byte array gets the line "12c\r\n" before it and "\r\n" after
                    // it.
                    String lengthLine = Integer.toHexString(data.length) + "\r\n";
                    Charset charset = Charsets.UTF_8;
                    byte[] prefix = lengthLine.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(prefix, "getBytes(...)");
                    out.write(prefix);
                }
                out.write(data);
                if (chunked) {
                    String trailing = "\r\n";
                    Charset charset = Charsets.UTF_8;
                    byte[] trailingBytes = trailing.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(trailingBytes, "getBytes(...)");
                    out.write(trailingBytes);
                }
                // Flushing every piece sends it right away instead of holding it in the buffer.
                out.flush();
            }
            Object success = Unit.INSTANCE;
            return success;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping, because invoke cannot
     * declare checked exceptions; an IOException from the stream reaches the caller unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
