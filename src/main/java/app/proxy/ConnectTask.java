/*
 * Runs one connect attempt in a race that several tasks share through the same lock, socket list,
 * holder and counter. Each task connects the socket at its own index. Then, under the shared lock,
 * it either stores that socket in the holder or closes it. Last, it decrements the counter and
 * wakes every thread waiting on the lock, so a waiter can recheck the holder and the counter
 * together.
 */
package app.proxy;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import app.core.AppHelpersKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

// a "Happy Eyeballs" race: every address gets its own 10-second connect attempt,
// and the first one through wins
public final class ConnectTask implements Runnable {
    /**
     * Monitor shared by all tasks of one race; holder and counter are only read or written inside
     * it here.
     */
    public final Object lock;
    public final ArrayList sockets;
    public final int index;
    public final String host;
    public final int port;
    public final Ref.ObjectRef holder;
    public final Ref.IntRef counter;

    public ConnectTask(Object lock, ArrayList sockets, int index, String host, int port, Ref.ObjectRef holder, Ref.IntRef counter) {
        this.lock = lock;
        this.sockets = sockets;
        this.index = index;
        this.host = host;
        this.port = port;
        this.holder = holder;
        this.counter = counter;
    }

    @Override
    public final void run() {
        Object lock = this.lock;
        ArrayList sockets = this.sockets;
        int index = this.index;
        String host = this.host;
        int port = this.port;
        Ref.ObjectRef holder = this.holder;
        Ref.IntRef counter = this.counter;
        Object result;
        try {
            ((Socket) sockets.get(index)).connect(new InetSocketAddress(host, port), 10_000);
            result = Unit.INSTANCE;
        } catch (Throwable error) {
            result = AppHelpersKt.wrapFailure(error);
        }
        // Failure is judged only by whether the value is a Result.Failure; a successful connect
        // leaves Unit.
        boolean failed = result instanceof Result.Failure;
        synchronized (lock) {
            // Closes the socket when its own connect failed or another task already won, so only
            // the first successful socket stays open and lands in the holder.
            if (!(!failed) || holder.element != null) {
                try {
                    ((Socket) sockets.get(index)).close();
                } catch (Throwable ex) {
                    AppHelpersKt.wrapFailure(ex);
                }
            } else {
                holder.element = sockets.get(index);
            }
            // Counts down the attempts still running whether this one won or lost; notifyAll under
            // the same lock lets a waiter see both changes at once.
            counter.element -= 1;
            Object notified = lock;
            Object notifyAll = notified;
            ((Object) notifyAll).notifyAll();
        }
    }
}
