/*
 * IOException with a message. The one-argument form rejects a null message, while the two-argument
 * form skips that check and does nothing with its int.
 */
package app.proxy;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

// a failure of the PTLS protocol or of its connection
public final class PtlsException extends IOException {
    public PtlsException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public PtlsException(String message, int i) {
        super(message);
    }
}
