/*
 * The hex digit table and strict decoder HexCodec works with: BouncyCastle's HexEncoder, whose
 * table and strict decode are not public, opened up for this package's caller.
 */
package app.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.util.encoders.HexEncoder;

public final class Base16Table extends HexEncoder {
    public final byte[] digits = this.encodingTable;

    public Base16Table(int size) {
    }

    // decodes len characters of s from off; an odd count or a non-hex character throws
    public final byte[] decodeRange(int off, String s, int len) throws IOException {
        if ((len & 1) != 0) {
            throw new IOException("a hexadecimal encoding must have an even length");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(len / 2);
        for (int i = off; i < off + len; i += 2) {
            int high = Character.digit(s.charAt(i), 16);
            int low = Character.digit(s.charAt(i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            out.write(high << 4 | low);
        }
        return out.toByteArray();
    }
}
