/*
 * One gateway session: a socket with 64 KiB buffered streams, a cipher per direction and a map
 * from stream id to GatewayStream. Outgoing frames pass through sendFrame, which seals and writes
 * them under writeLock, and a SessionTask receive loop reads and routes incoming frames. The
 * streams map is the monitor for opening, removing and closing, so closed, draining and the stream
 * count are checked together. close runs its work only once: it resets every open stream and
 * closes the socket.
 */
package app.proxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.core.AppHelpersKt;
import app.scroll.FrameCipher;
import app.collections.ActionFunction;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// one encrypted PTLS connection to a gateway, carrying up to 64 streams
public final class Session implements Closeable {
    /**
     * Empty additional data used both when sealing frames in sendFrame and when opening them in
     * the receive loop.
     */
    public static final byte[] emptyBytes = new byte[0];
    public final Socket socket;
    public final FrameCipher sendCipher;
    public final FrameCipher recvCipher;
    public final DataInputStream input;
    public final BufferedOutputStream output;
    /**
     * writeLock keeps frames whole and ordered on the wire; sessionLock keeps opening a stream and
     * sending its first frame together in openStreamWith.
     */
    public final Object writeLock;
    public final Object sessionLock;
    public final HashMap streams;
    /**
     * Read and changed only inside the streams monitor.
     */
    public int nextStreamId;
    /**
     * Volatile because the receive thread writes it while probe reads it from another thread.
     */
    public volatile long lastReceiveNanos;
    public volatile long lastSendNanos;
    public volatile boolean draining;
    public volatile long lastActivityNanos;
    public volatile boolean closed;

    public Session(Socket socket, FrameCipher sendCipher, FrameCipher recvCipher) throws IOException {
        this.socket = socket;
        this.sendCipher = sendCipher;
        this.recvCipher = recvCipher;
        this.input = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 65_536));
        this.output = new BufferedOutputStream(socket.getOutputStream(), 65_536);
        this.writeLock = new Object();
        this.sessionLock = new Object();
        this.streams = new HashMap();
        this.nextStreamId = 1;
        this.lastReceiveNanos = System.nanoTime();
        this.lastSendNanos = System.nanoTime();
        this.lastActivityNanos = System.nanoTime();
    }

    public final void removeStream(GatewayStream st) {
        Intrinsics.checkNotNullParameter(st, "st");
        synchronized (this.streams) {
            // Removing an id that is already gone, as after close cleared the map, changes
            // nothing, but the activity stamp is still updated.
            this.streams.remove(st.streamId);
        }
        this.lastActivityNanos = System.nanoTime();
    }

    // odd stream ids, none once the session is closed or draining or holds 64 streams
    public final GatewayStream openStream() {
        GatewayStream stream;
        synchronized (this.streams) {
            // Example: with 64 entries, or once draining or closed is set, the result is null and
            // the caller must use another session.
            if (!this.closed && !this.draining && this.streams.size() < 64) {
                stream = new GatewayStream(this, this.nextStreamId);
                this.streams.put(Integer.valueOf(this.nextStreamId), stream);
                this.nextStreamId += 2;
            } else {
                stream = null;
            }
        }
        return stream;
    }

    /**
     * The action gets the new stream id and returns its first frame. If no stream could be opened,
     * null is returned and nothing is sent; if sending fails, the stream is removed and the
     * exception rethrown, so no stream stays registered without its first frame. Holding
     * sessionLock makes successive first frames leave in id order.
     */
    public final GatewayStream openStreamWith(ActionFunction action) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, PtlsException {
        synchronized (this.sessionLock) {
            GatewayStream opened = openStream();
            if (opened != null) {
                try {
                    sendFrame((byte[]) action.invoke(opened.streamId));
                } catch (Exception ex) {
                    removeStream(opened);
                    throw ex;
                }
            }
            return opened;
        }
    }

    @Override
    public final void close() {
        Iterable streamList;
        synchronized (this.streams) {
            // The flag is checked and set inside the streams monitor, so openStream cannot add a
            // stream after the snapshot; a second close returns here.
            if (!this.closed) {
                this.closed = true;
                Collection values = this.streams.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                Collection abandoned = values;
                // The streams are copied and the map cleared under the lock, and the resets are
                // queued only after it is released.
                streamList = CollectionsKt.toList((Iterable) abandoned);
                this.streams.clear();
            } else {
                return;
            }
        }
        for (GatewayStream stream : (Iterable<GatewayStream>) streamList) {
            stream.enqueue(new ResetCommand("the session closed"));
        }
        try {
            // Closing the socket makes a receive loop blocked in a read throw; its finally then
            // calls close again, which returns early.
            this.socket.close();
        } catch (Throwable th) {
            AppHelpersKt.wrapFailure(th);
        }
    }

    // sealing and the wire write both happen under writeLock, so frames go out
    // in the order they were sealed
    public final void sendFrame(byte[] frame) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, PtlsException {
        Intrinsics.checkNotNullParameter(frame, "frame");
        synchronized (this.writeLock) {
            if (this.closed) {
                throw new PtlsException("the session closed", 0);
            }
            FrameCipher frameCipher = this.sendCipher;
            byte[] emptyBytes = Session.emptyBytes;
            byte[] sealed = frameCipher.encrypt(emptyBytes, frame);
            try {
                // The sealed frame must be at most 65535 bytes to fit the two-byte header;
                // example: 300 bytes are sent as 0x01, 0x2C, then the bytes.
                int high = sealed.length >> 8;
                this.output.write(high);
                this.output.write(sealed.length & 0xFF);
                this.output.write(sealed);
                this.output.flush();
            } catch (IOException ex) {
                // The close runs on a new thread with SessionTask kind 0 while this call throws at
                // once; later sends then fail on the closed flag.
                new Thread(new SessionTask(this, 0)).start();
                throw new PtlsException("the connection to the gateway broke", 0);
            }
            this.lastSendNanos = System.nanoTime();
        }
    }
}
