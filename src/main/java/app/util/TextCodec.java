/*
 * Converts between strings and bytes with fixed rules: a one-to-one mapping between bytes and
 * chars, lowercasing of ASCII letters only, and a UTF-8 encoder that writes straight into the
 * caller's stream.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.AccessController;

public abstract class TextCodec {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        // Probes the line separator; the result is not kept.
        try {
            String separator = (String) AccessController.doPrivileged(new LineSeparatorAction());
        } catch (Exception unused) {
            try {
                String.format("%n", new Object[0]);
            } catch (Exception unused2) {
            }
        }
    }

    public static String bytesToString(byte[] bytes) {
        int length = bytes.length;
        char[] chars = new char[length];
        for (int i = 0; i != length; i++) {
            // Masking with 255 reads each byte as unsigned, so byte -1 becomes char 255.
            chars[i] = (char) (bytes[i] & 255);
        }
        return new String(chars);
    }

    public static byte[] stringToBytes(String text) {
        int length = text.length();
        byte[] bytes = new byte[length];
        for (int i = 0; i != length; i++) {
            // The cast keeps only the low 8 bits of each char, so 'é' (233) becomes byte -23.
            bytes[i] = (byte) text.charAt(i);
        }
        return bytes;
    }

    public static String toLowerAscii(String text) {
        char[] charArray = text.toCharArray();
        boolean changed = false;
        for (int i = 0; i != charArray.length; i++) {
            int ch = charArray[i];
            // Only A–Z (65 to 90) are shifted by 32. The original instance is returned when
            // nothing changed.
            if (65 <= ch && 90 >= ch) {
                char[] target = charArray;
                target[i] = (char) (ch + 32);
                changed = true;
            }
        }
        return changed ? new String(charArray) : text;
    }

    public static void writeUtf8(char[] chars, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        for (int i = 0; i < chars.length; i++) {
            int ch = chars[i];
            if (ch >= 128) {
                // For 'é' (233), this branch writes 233>>6|192 = 195, and the shared lines below
                // then write 233&63|128 = 169.
                if (ch < 2048) {
                    byteArrayOutputStream.write((ch >> 6) | 192);
                } else if (ch >= 55296 && ch <= 57343) {
                    i++;
                    if (i >= chars.length) {
                        throw new IllegalStateException("invalid UTF-16 codepoint");
                    }
                    char low = chars[i];
                    if (ch > 56319) {
                        throw new IllegalStateException("invalid UTF-16 codepoint");
                    }
                    // For example, 55357 and 56832 give (61<<10|512) + 65536 = 128512, which is
                    // written as 240, 159, 152 and, below, 128.
                    ch = (((ch & 1023) << 10) | (low & 1023)) + 65536;
                    byteArrayOutputStream.write((ch >> 18) | 240);
                    byteArrayOutputStream.write(((ch >> 12) & 63) | 128);
                    byteArrayOutputStream.write(((ch >> 6) & 63) | 128);
                } else {
                    byteArrayOutputStream.write((ch >> 12) | 224);
                    byteArrayOutputStream.write(((ch >> 6) & 63) | 128);
                }
                ch = (ch & 63) | 128;
            }
            byteArrayOutputStream.write(ch);
        }
    }
}
