/*
 * Wraps a connection's input stream so that closing the stream also disconnects the
 * HttpsURLConnection. The finally block runs the disconnect even when closing the underlying
 * stream throws.
 */
package app.browser;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

public class ConnectionInputStream extends FilterInputStream implements AutoCloseable {
    public final HttpsURLConnection connection;

    public ConnectionInputStream(InputStream input, HttpsURLConnection conn) {
        super(input);
        this.connection = conn;
    }

    @Override
    public void close() throws IOException {
        HttpsURLConnection conn = this.connection;
        try {
            super.close();
        } finally {
            conn.disconnect();
        }
    }
}
