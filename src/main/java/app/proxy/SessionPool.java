/*
 * Opens gateway connections using the current list of names. These are PTLS sessions on port 443,
 * pinned to the list's PTLS key, or plain "PTL1" connections on port 80. It also probes sessions
 * for liveness. A primary and a spare session each sit behind their own lock, and discard clears
 * whichever slot still points to a session before closing it. The constructor starts a daemon
 * thread running DispatchRunnable kind 17 with this pool, so that thread never keeps the JVM
 * alive.
 */
package app.proxy;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.core.AppHelpersKt;
import app.tasks.DispatchRunnable;
import autofill.VectorizedAnimationState;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

// holds the current session and a spare one, and starts the ptls-keepalive thread
public final class SessionPool {
    /**
     * Supplies the current NameList through its spec field; while that is null, both connect
     * methods throw PtlsException.
     */
    public final ZoneList directory;
    public final Function2 resolver;
    /**
     * Guards session, as spareLock guards spareSession; both fields are volatile, so they can be
     * read without taking the locks.
     */
    public final Object sessionLock = new Object();
    public volatile Session session;
    public final Object spareLock = new Object();
    public volatile Session spareSession;

    public SessionPool(ZoneList directory, Function2 resolver) {
        this.directory = directory;
        this.resolver = resolver;
        Thread thread = new Thread(new DispatchRunnable(17, this), "ptls-keepalive");
        thread.setDaemon(true);
        thread.start();
    }

    // checks whether a session is alive: when nothing came in for three seconds, sends a ping
    // and waits up to two and a half seconds for any frame to arrive
    public static boolean probe(Session s) throws InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(s, "s");
        boolean alive;
        // A closed session counts as dead without any traffic.
        if (s.closed) {
            alive = false;
        } else {
            // Example: if the last frame arrived 1.2 s ago, the session is alive with no ping; at
            // 3 s or more a ping is sent.
            boolean stale = (System.nanoTime() - s.lastReceiveNanos) >= 3_000_000_000L;
            if (!stale) {
                alive = true;
            } else {
                // Remembers the receive stamp, so any frame arriving afterwards, answer or not,
                // changes it; SessionTask updates it after every frame that decrypts.
                long before = s.lastReceiveNanos;
                try {
                    byte[] bArr = PtlsProxyHandler.protocolName;
                    byte[] nonce = new byte[8];
                    new SecureRandom().nextBytes(nonce);
                    // A type-6 frame with a random 8-byte payload; the peer's receive loop answers
                    // type 6 with type 7 carrying the same bytes.
                    s.sendFrame(PtlsProxyHandler.buildFrame(nonce, 6, 0));
                } catch (IOException ex) {
                    return false;
                }
                long deadline = System.nanoTime() + 2_500_000_000L;
                // Polls every 10 ms, so the call blocks at most about 2.5 s, and an interrupt
                // during the sleep ends it with InterruptedException.
                while (true) {
                    if (System.nanoTime() >= deadline || s.closed) {
                        alive = false;
                        break;
                    } else if (s.lastReceiveNanos != before) {
                        alive = true;
                        break;
                    } else {
                        Thread.sleep(10L);
                    }
                }
            }
        }
        return alive;
    }

    /**
     * Clears the session from whichever slot still holds it, each slot under its own lock, then
     * closes it outside both locks; a session in neither slot is only closed.
     */
    public final void discard(Session s) {
        Intrinsics.checkNotNullParameter(s, "s");
        synchronized (this.sessionLock) {
            if (this.session == s) {
                this.session = null;
            }
        }
        synchronized (this.spareLock) {
            if (this.spareSession == s) {
                this.spareSession = null;
            }
        }
        s.close();
    }

    // opens a PTLS session over a new connection to port 443, using the list's first PTLS key
    public final Pair openStreamWith(VectorizedAnimationState state) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        NameList names = this.directory.zone;
        if (names == null) {
            throw new PtlsException("no list of names yet", 0);
        }
        // A null key ends the attempt before any socket is opened.
        byte[] pin = (byte[]) CollectionsKt.firstOrNull((List) names.keys);
        if (pin == null) {
            throw new PtlsException("the list of names has no PTLS key", 0);
        }
        // The resolver is given every host of the list and the port, and its result is used as the
        // session's socket.
        Socket connect = (Socket) this.resolver.invoke(names.hosts, 443);
        Socket socket = connect;
        try {
            // A 30-second read timeout covers the handshake; on an IOException the socket is
            // closed before rethrowing, so a failed handshake leaves no open connection.
            socket.setSoTimeout(30000);
            Pair openPtlsSession = AppHelpersKt.openPtlsSession(socket, pin, state);
            return openPtlsSession;
        } catch (IOException e) {
            try {
                socket.close();
            } catch (Throwable th) {
                AppHelpersKt.wrapFailure(th);
            }
            throw e;
        }
    }

    // opens a plain connection on port 80 and announces it with "PTL1"
    public final PlainConnection connectPlain() throws IOException {
        NameList names = this.directory.zone;
        if (names == null) {
            throw new PtlsException("no list of names yet", 0);
        }
        Socket connect = (Socket) this.resolver.invoke(names.hosts, 80);
        Socket socket = connect;
        // A 60-second read timeout; the four ASCII bytes are written and flushed before the
        // connection is wrapped, so the gateway sees them before any frame.
        socket.setSoTimeout(60000);
        OutputStream out = socket.getOutputStream();
        String upgrade = "PTL1";
        Charset charset = Charsets.UTF_8;
        byte[] upgradeBytes = upgrade.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(upgradeBytes, "getBytes(...)");
        out.write(upgradeBytes);
        out.flush();
        PlainConnection plainConnection = new PlainConnection(socket);
        return plainConnection;
    }
}
