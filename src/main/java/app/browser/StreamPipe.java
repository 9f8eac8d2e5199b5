/*
 * Callback with no arguments that has two jobs. Kind 0 dismisses the find/search UI, passing on
 * its three stored objects. Any other kind copies a buffered input stream into a socket's output
 * until the stream ends, then shuts down the socket's output side. Any exception in the copy is
 * caught and turned into a failure value, so the shutdown step always runs.
 */
package app.browser;

import com.norrotia.browser.BrowserActivity;

import kotlin.Unit;
import app.core.AppHelpersKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.focus.FocusManager;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class StreamPipe implements Function0 {
    public final int kind;
    public final Object session;
    public final Object input;
    public final Object socket;

    public StreamPipe(Object session, Object input, Object socket, int kind) {
        this.kind = kind;
        this.session = session;
        this.input = input;
        this.socket = socket;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                FindBarComponents.handleUrlBarDismiss((FocusManager) this.session, (SoftwareKeyboardController) this.input, (BrowserActivity) this.socket);
                return Unit.INSTANCE;
            default:
                {
                    InputStream in = (BufferedInputStream) this.input;
                    Socket socket = (Socket) this.socket;
                    try {
                        OutputStream outputStream = socket.getOutputStream();
                        // The 32 KiB buffer caps each read. A chunk is written and flushed
                        // straight after each read, so the peer receives data as it arrives rather
                        // than when the stream closes.
                        byte[] buffer = new byte[32768];
                        // copy until the input reaches its end
                        while (true) {
                            int read = in.read(buffer);
                            // A negative count from `read` means end of stream; zero-length reads
                            // loop again.
                            if (read < 0) {
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                            outputStream.flush();
                        }
                    } catch (Throwable t) {
                        AppHelpersKt.wrapFailure(t);
                    }
                    try {
                        // Shutting down only the output half signals end of data to the peer while
                        // the socket remains open for reading.
                        socket.shutdownOutput();
                    } catch (Throwable t) {
                        AppHelpersKt.wrapFailure(t);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
