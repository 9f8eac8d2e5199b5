/*
 * The browser-to-gateway half of a connection switched by a 101 answer (kind 5): it copies what
 * the browser sends into the stream, at most 32 KiB per read, and sends the stream's end frame when
 * the browser stops. A failure only ends the copy; the other half, PtlsProxyHandler.pipeUpgraded,
 * closes the tunnel.
 */
package app.proxy;

import app.core.AppHelpersKt;

import java.io.BufferedInputStream;

public final class UpgradeUploadPump implements Runnable {
    public final int kind;
    public final BufferedInputStream input;
    public final GatewayStream stream;

    public UpgradeUploadPump(int kind, BufferedInputStream input, GatewayStream stream) {
        this.kind = kind;
        this.input = input;
        this.stream = stream;
    }

    @Override
    public final void run() {
        try {
            byte[] buffer = new byte[32768];
            while (true) {
                int read = this.input.read(buffer);
                if (read < 0) {
                    break;
                }
                this.stream.write(buffer, read);
            }
            this.stream.session.sendFrame(PtlsProxyHandler.buildFrame(new byte[0], 3, this.stream.streamId));
        } catch (Throwable thrown) {
            AppHelpersKt.wrapFailure(thrown);
        }
    }
}
