/*
 * The failure HexCodec reports when hex text cannot be decoded or bytes cannot be encoded, with
 * the original failure as its cause (BouncyCastle's DecoderException and EncoderException, whose
 * constructors are not public).
 */
package app.codec;

public final class HexCodecException extends IllegalStateException {
    public Throwable cause;

    public HexCodecException(String message, Throwable cause, int kind) {
        super(message);
        this.cause = cause;
    }

    public HexCodecException(String message, int kind) {
        super(message);
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
