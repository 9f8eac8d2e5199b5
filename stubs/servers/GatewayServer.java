/*
 * The listening part both stand-in gateways share, on loopback: a server socket on a port the
 * system picks, an accept loop on a daemon thread, and one daemon thread per connection that runs
 * the gateway's serve.
 */
package servers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class GatewayServer implements AutoCloseable {
    public final ServerSocket server;
    public final GatewaySites sites;

    protected GatewayServer(GatewaySites sites) throws IOException {
        this.sites = sites;
        this.server = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
    }

    // starts accepting; a gateway calls it at the end of its constructor, once its own fields are set
    protected final void start(String name) {
        Thread accept = new Thread(() -> {
            while (!this.server.isClosed()) {
                try {
                    Socket socket = this.server.accept();
                    Thread t = new Thread(() -> serve(socket), name + "-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name);
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return this.server.getLocalPort();
    }

    protected abstract void serve(Socket socket);

    @Override
    public void close() throws IOException {
        this.server.close();
    }
}
