/*
 * One direction of a PTLS session's encryption, the Noise cipher state for AESGCM: a 32-byte key
 * and a counter that starts at 0 and grows by one per message. The 96-bit nonce is four zero bytes
 * and the counter big-endian, the tag 128 bits. A message that fails its tag is a PtlsException.
 */
package app.scroll;

import app.proxy.PtlsException;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FrameCipher {
    public final SecretKeySpec key;
    public long counter;

    public FrameCipher(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    public final byte[] encrypt(byte[] ad, byte[] plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return run(Cipher.ENCRYPT_MODE, ad, plaintext);
    }

    public final byte[] decrypt(byte[] ad, byte[] ciphertext) throws PtlsException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        try {
            return run(Cipher.DECRYPT_MODE, ad, ciphertext);
        } catch (AEADBadTagException e) {
            throw new PtlsException("a PTLS frame failed its check", 0);
        }
    }

    private byte[] run(int mode, byte[] ad, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] nonce = ByteBuffer.allocate(12).putInt(0).putLong(this.counter).array();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, this.key, new GCMParameterSpec(128, nonce));
        cipher.updateAAD(ad);
        byte[] out = cipher.doFinal(data);
        // The counter moves only when the message went through, as Noise's cipher state does.
        this.counter++;
        return out;
    }
}
