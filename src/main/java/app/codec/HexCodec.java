/*
 * Converts between raw bytes and hexadecimal text using one shared Base16Table. decode passes the
 * whole string to the table's decodeRange. encode writes the first i bytes in chunks of at most 36
 * through a 72-byte buffer, two digits per byte, high nibble first; for example, i = 100 gives
 * chunks of 36, 36 and 28 bytes, which is 72, 72 and 56 characters. Either direction wraps any
 * failure, such as bad input or i beyond the array length, in a HexCodecException that carries the
 * original message. A negative or zero i yields an empty array.
 */
package app.codec;

import app.common.Base16Table;

import java.io.ByteArrayOutputStream;

public abstract class HexCodec {
    public static final Base16Table table = new Base16Table(24);

    public static byte[] decode(String hex) {
        try {
            return table.decodeRange(0, hex, hex.length());
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("exception decoding Hex string: ");
            sb.append(e.getMessage());
            throw new HexCodecException(sb.toString(), e, 1);
        }
    }

    public static byte[] encode(byte[] bytes, int length) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            Base16Table base16Table = table;
            base16Table.getClass();
            if (length >= 0) {
                byte[] buffer = new byte[72];
                int offset = 0;
                while (length > 0) {
                    int min = Math.min(36, length);
                    int end = offset + min;
                    int written = 0;
                    for (; offset < end; offset++) {
                        byte b = bytes[offset];
                        int next = written + 1;
                        byte[] digits = (byte[]) base16Table.digits;
                        // The byte is masked to 0..255 before shifting, so a negative byte such as
                        // 0xAB picks digits[10] and then digits[11].
                        buffer[written] = digits[(b & 255) >>> 4];
                        written += 2;
                        buffer[next] = digits[b & 0xf];
                    }
                    byteArrayOutputStream.write(buffer, 0, written);
                    length -= min;
                    offset = end;
                }
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("exception encoding Hex string: ");
            sb.append(e.getMessage());
            HexCodecException codecException = new HexCodecException(sb.toString(), 2);
            codecException.cause = e;
            throw codecException;
        }
        return byteArrayOutputStream.toByteArray();
    }
}
