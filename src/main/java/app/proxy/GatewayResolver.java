/*
 * Dials a gateway for SessionPool: each host of the list gets its own ConnectTask on the proxy's
 * executor, and the first socket that connects wins; the others are closed. The system property
 * pat.gatewayPort.<port> moves a gateway port elsewhere on this machine, where the loopback
 * stand-in gateways listen.
 */
package app.proxy;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class GatewayResolver implements Function2 {
    public final ProxyServer server;

    public GatewayResolver(ProxyServer server) {
        this.server = server;
    }

    @Override
    public final Object invoke(Object hosts, Object port) {
        try {
            List names = (List) hosts;
            int dialled = Integer.getInteger("pat.gatewayPort." + port, (Integer) port);
            Object lock = new Object();
            ArrayList sockets = new ArrayList();
            Ref.ObjectRef holder = new Ref.ObjectRef();
            Ref.IntRef counter = new Ref.IntRef();
            synchronized (lock) {
                counter.element = names.size();
                for (int i = 0; i < names.size(); i++) {
                    sockets.add(new Socket());
                }
                for (int i = 0; i < names.size(); i++) {
                    this.server.getExecutor().execute(new ConnectTask(lock, sockets, i, (String) names.get(i), dialled, holder, counter));
                }
                // Each task counts down and notifies under the lock, win or lose.
                while (holder.element == null && counter.element > 0) {
                    lock.wait();
                }
            }
            if (holder.element == null) {
                throw new PtlsException("no gateway answered", 0);
            }
            Socket socket = (Socket) holder.element;
            socket.setTcpNoDelay(true);
            return socket;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
