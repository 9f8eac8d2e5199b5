/*
 * The failure HexCodec reports when hex text cannot be decoded or bytes cannot be encoded, with
 * the original failure as its cause (BouncyCastle's DecoderException and EncoderException, whose
 * constructors are not public).
 */
package app.crypto;

public final class PtlsException extends IllegalStateException {
    public Throwable cause;

    public PtlsException(String message, Throwable cause, int kind) {
        super(message);
        this.cause = cause;
    }

    public PtlsException(String message, int kind) {
        super(message);
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
