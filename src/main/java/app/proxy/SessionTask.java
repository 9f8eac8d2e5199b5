/*
 * Runs one of two jobs for a Session, chosen by kind. Kind 0 only closes the session, which
 * Session.sendFrame starts on a fresh thread when a write fails. Any other kind reads frames until
 * the stream ends or breaks. Each frame is a two-byte big-endian length and that many sealed
 * bytes, opened with the receive cipher and split into a type byte, a four-byte stream id and a
 * payload, then routed by type. However the loop ends, the finally closes the session, which
 * resets all its streams.
 */
package app.proxy;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.scroll.FrameCipher;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

// kind 0 closes the session; any other kind runs the session's receive loop until the connection ends
public final class SessionTask implements Runnable {
    public final int kind;
    public final Session session;

    public SessionTask(Session session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.session.close();
                break;
            default:
                Session s = this.session;
                byte[] bArr = Session.emptyBytes;
                try {
                    while (true) {
                        FrameCipher frameCipher = s.recvCipher;
                        byte[] empty = bArr;
                        byte[] ad = empty;
                        // readUnsignedShort gives 0 to 65535; readFully blocks until every byte
                        // arrives, and EOFException at end of stream ends the loop.
                        int readUnsignedShort = s.input.readUnsignedShort();
                        byte[] buffer = new byte[readUnsignedShort];
                        s.input.readFully(buffer);
                        // The additional data is always the empty array, the same one sendFrame
                        // seals with; a frame that fails to decrypt throws and closes the session.
                        byte[] decrypted = frameCipher.decrypt(ad, buffer);
                        // Stamped only after a frame decrypts, so SessionPool.probe counts only
                        // frames that opened correctly.
                        s.lastReceiveNanos = System.nanoTime();
                        // Needs a type byte and four id bytes; example: a 9-byte plaintext gives
                        // the type at index 0, the id from bytes 1 to 4 and a 4-byte payload.
                        if (decrypted.length < 5) {
                            throw new PtlsException("a PTLS frame cut short", 0);
                        }
                        byte type = decrypted[0];
                        int streamId = ByteBuffer.wrap(decrypted, 1, 4).getInt();
                        byte[] payload = ArraysKt.copyOfRange(decrypted, 5, decrypted.length);
                        switch (type) {
                            case 3:
                                GatewayStream stream;
                                // Lookups synchronize on the streams map, the same monitor Session
                                // uses to add, remove and clear streams, because HashMap is not
                                // thread-safe; frames for ids not in the map are dropped.
                                synchronized (s.streams) {
                                    stream = (GatewayStream) s.streams.get(streamId);
                                }
                                if (stream != null) {
                                    stream.enqueue(EmptyFrame.instance);
                                    break;
                                } else {
                                    break;
                                }
                            case 4:
                                // Type 4 on stream 0 returns, which runs the finally and closes
                                // the whole session; on any other id the payload, read as UTF-8,
                                // becomes the ResetCommand's reason.
                                boolean connectionLevel = streamId == 0;
                                if (connectionLevel) {
                                    return;
                                } else {
                                    GatewayStream stream2;
                                    synchronized (s.streams) {
                                        stream2 = (GatewayStream) s.streams.get(streamId);
                                    }
                                    if (stream2 != null) {
                                        stream2.enqueue(new ResetCommand(new String(payload, Charsets.UTF_8)));
                                        break;
                                    } else {
                                        break;
                                    }
                                }
                            case 5:
                                GatewayStream stream3;
                                synchronized (s.streams) {
                                    stream3 = (GatewayStream) s.streams.get(streamId);
                                }
                                // Type 5 needs exactly four payload bytes, read big-endian;
                                // example: 00 00 10 00 releases 4096. Other lengths are ignored.
                                boolean banked = stream3 != null && payload.length == 4;
                                if (banked) {
                                    stream3.releaseWindow(ByteBuffer.wrap(payload).getInt());
                                    break;
                                } else {
                                    break;
                                }
                            case 6:
                                // a ping: answer it with a type-7 frame carrying the same payload
                                byte[] bArr2 = PtlsProxyHandler.protocolName;
                                byte[] key = payload;
                                byte b = 7;
                                int i = 0;
                                // sendFrame throws on a closed session; that exception ends the
                                // loop and closes the session.
                                byte[] ping = PtlsProxyHandler.buildFrame(key, b, i);
                                s.sendFrame(ping);
                                break;
                            // A type-7 answer needs no work: the stamp above already tells probe
                            // the session is alive.
                            case 7:
                                break;
                            case 8:
                                // After draining is set, Session.openStream refuses new streams,
                                // while existing streams go on receiving frames.
                                s.draining = true;
                                break;
                            default:
                                // Types 1 and 2 go to a known stream; any other type, or an
                                // unknown id, is dropped.
                                GatewayStream stream4;
                                synchronized (s.streams) {
                                    stream4 = (GatewayStream) s.streams.get(streamId);
                                }
                                boolean matched = stream4 != null;
                                if (matched) {
                                    switch (type) {
                                        case 1:
                                            // The type byte 1 is put back in front of the payload,
                                            // the same form in which PlainConnection passes a
                                            // whole reply frame to decodeHeaders.
                                            ArrayList headers = PtlsProxyHandler.decodeHeaders(ArraysKt.plus(new byte[]{1}, payload));
                                            stream4.enqueue(new HeadersFrame(headers));
                                            break;
                                        case 2:
                                            stream4.enqueue(new DataFrame(payload));
                                            break;
                                    }
                                }
                        }
                    }
                } catch (Exception ex) {
                } finally {
                    s.close();
                }
        }
    }
}
