/*
 * The frame cipher as the handshake (SymmetricState, MultiActionLambda kind 4) names it: the same
 * AES-GCM FrameCipher the sessions use, so the ciphers it splits off go straight into SessionCiphers.
 */
package app.scroll;

public class ScrollCipher extends FrameCipher {
    public ScrollCipher(byte[] key) {
        super(key);
    }
}
