/*
 * Keeps the cipher for outgoing frames and the one for incoming frames; the constructor also
 * requires a non-null hash.
 */
package app.proxy;

import app.scroll.FrameCipher;
import kotlin.jvm.internal.Intrinsics;

// the frame ciphers for sending and for receiving
public final class SessionCiphers {
    public final FrameCipher sendCipher;
    public final FrameCipher recvCipher;

    public SessionCiphers(byte[] sharedKey, FrameCipher sendCipher, FrameCipher recvCipher, byte[] hash) {
        Intrinsics.checkNotNullParameter(hash, "hash");
        this.sendCipher = sendCipher;
        this.recvCipher = recvCipher;
    }
}
