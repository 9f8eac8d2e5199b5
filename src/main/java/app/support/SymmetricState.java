/*
 * The Noise symmetric state of the PTLS/2 client handshake (AppHelpersKt.openPtlsSession builds
 * it, MultiActionLambda kind 4 finishes it from the gateway's reply). hash and chainingKey both
 * start as the protocol name padded to 32 bytes; mixHash folds bytes into the hash with SHA-256,
 * and mixKey derives a new chaining key and the cipher key from it with PtlsProxyHandler.deriveKeys.
 */
package app.support;

import app.proxy.PtlsProxyHandler;
import app.scroll.ScrollCipher;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import kotlin.Pair;

public final class SymmetricState {
    public byte[] hash;
    public byte[] chainingKey;
    /** Null until the first mixKey; then it encrypts and decrypts with the hash as associated data. */
    public ScrollCipher cipher;

    public SymmetricState() {
        this.hash = Arrays.copyOf(PtlsProxyHandler.protocolName, 32);
        this.chainingKey = Arrays.copyOf(this.hash, 32);
    }

    public final void mixHash(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(this.hash);
            digest.update(data);
            this.hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void mixKey(byte[] keyMaterial) {
        Pair keys = PtlsProxyHandler.deriveKeys(this.chainingKey, keyMaterial);
        this.chainingKey = (byte[]) keys.getFirst();
        this.cipher = new ScrollCipher((byte[]) keys.getSecond());
    }
}
