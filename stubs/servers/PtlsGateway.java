/*
 * Stands in for a gateway's PTLS port, on loopback. It is the responder of
 * Noise_NK_25519_AESGCM_SHA256 as AppHelpersKt.openPtlsSession and MultiActionLambda speak it:
 * prologue "PTLS/2" and the first 8 bytes of SHA-256 of its static key, "e, es" in, "e, ee" out.
 * After that it runs the sealed frame protocol of Session and SessionTask (HEADERS, DATA, END,
 * RESET, WINDOW, PING and PONG). Requests are answered from GatewaySites, the early (0-RTT) one on
 * stream 1 included. A request with :upgrade gets a 101 HEADERS frame and, as the first DATA, the
 * HTTP/1.1 101 head the browser reads (the proxy pipes DATA through as it is), then its bytes echoed.
 */
package servers;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.agreement.X25519Agreement;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;

public class PtlsGateway extends GatewayServer {
    public final X25519PrivateKeyParameters staticKey = new X25519PrivateKeyParameters(new SecureRandom());
    public final byte[] publicKey = this.staticKey.generatePublicKey().getEncoded();
    // when set, early data is refused with RESET "not early" on stream 1
    public volatile boolean refuseEarly;
    public volatile int handshakes;
    public volatile int earlyRequests;

    public PtlsGateway(GatewaySites sites) throws IOException {
        super(sites);
        start("ptls-gateway");
    }

    @Override
    protected void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] magic = new byte[4];
            in.readFully(magic);
            byte[] digest = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(this.publicKey), 8);
            byte[] pin = new byte[8];
            if (!Arrays.equals(magic, "PTLS".getBytes(StandardCharsets.US_ASCII)) || in.read() != 2) {
                return;
            }
            in.readFully(pin);
            byte[] body = new byte[in.readUnsignedShort()];
            in.readFully(body);
            if (!Arrays.equals(pin, digest) || body.length < 48) {
                return;
            }
            Handshake noise = new Handshake();
            noise.mixHash(concat("PTLS/2".getBytes(StandardCharsets.UTF_8), digest));
            noise.mixHash(this.publicKey);
            byte[] re = Arrays.copyOf(body, 32);
            noise.mixHash(re);
            noise.mixKey(agree(this.staticKey, re));
            byte[] early = noise.decryptAndHash(Arrays.copyOfRange(body, 32, body.length));
            X25519PrivateKeyParameters e = new X25519PrivateKeyParameters(new SecureRandom());
            byte[] ePub = e.generatePublicKey().getEncoded();
            noise.mixHash(ePub);
            noise.mixKey(agree(e, re));
            byte[] c2 = noise.encryptAndHash(new byte[0]);
            OutputStream out = s.getOutputStream();
            out.write(ByteBuffer.allocate(2 + 32 + c2.length).putShort((short) (32 + c2.length)).put(ePub).put(c2).array());
            out.flush();
            this.handshakes++;
            byte[][] keys = hkdf(noise.chainingKey, new byte[0]);
            Connection conn = new Connection(out, keys[1]);
            long recvCounter = 0;
            for (int off = 0; off + 2 <= early.length; ) {
                int len = (early[off] & 0xff) << 8 | early[off + 1] & 0xff;
                conn.handle(Arrays.copyOfRange(early, off + 2, off + 2 + len), true);
                off += 2 + len;
            }
            while (true) {
                byte[] sealed = new byte[in.readUnsignedShort()];
                in.readFully(sealed);
                conn.handle(aead(Cipher.DECRYPT_MODE, keys[0], recvCounter++, new byte[0], sealed), false);
            }
        } catch (IOException | GeneralSecurityException e) {
            // the client went away or broke the protocol
        }
    }

    // one session after the handshake: its streams and its sending side
    private final class Connection {
        final OutputStream out;
        final byte[] sendKey;
        long sendCounter;
        final Map<Integer, Map<String, String>> requests = new HashMap<>();
        final Map<Integer, ByteArrayOutputStream> bodies = new HashMap<>();

        Connection(OutputStream out, byte[] sendKey) {
            this.out = out;
            this.sendKey = sendKey;
        }

        void handle(byte[] frame, boolean early) throws IOException, GeneralSecurityException {
            int type = frame[0];
            int sid = ByteBuffer.wrap(frame, 1, 4).getInt();
            byte[] payload = Arrays.copyOfRange(frame, 5, frame.length);
            switch (type) {
                case 1:
                    Map<String, String> request = GatewaySites.decode(frame, 5);
                    this.requests.put(sid, request);
                    this.bodies.put(sid, new ByteArrayOutputStream());
                    if (request.containsKey(":upgrade")) {
                        List<String[]> head = new ArrayList<>();
                        head.add(new String[]{":status", "101"});
                        head.add(new String[]{"upgrade", request.get(":upgrade")});
                        send(1, sid, headBlock(head));
                        send(2, sid, ("HTTP/1.1 101 Switching Protocols\r\nUpgrade: " + request.get(":upgrade") + "\r\nConnection: Upgrade\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    }
                    break;
                case 2:
                    Map<String, String> open = this.requests.get(sid);
                    if (open != null && open.containsKey(":upgrade")) {
                        send(2, sid, payload);
                    } else if (open != null) {
                        this.bodies.get(sid).write(payload);
                    }
                    // gives the credit back, so uploads larger than the first window keep flowing
                    send(5, sid, ByteBuffer.allocate(4).putInt(payload.length).array());
                    break;
                case 3:
                    Map<String, String> done = this.requests.remove(sid);
                    ByteArrayOutputStream received = this.bodies.remove(sid);
                    if (done == null) {
                        break;
                    }
                    if (early) {
                        earlyRequests++;
                        if (refuseEarly) {
                            send(4, sid, "not early".getBytes(StandardCharsets.UTF_8));
                            break;
                        }
                    }
                    if (done.containsKey(":upgrade")) {
                        send(3, sid, new byte[0]);
                        break;
                    }
                    Object[] answer = sites.answer(done, received.toByteArray());
                    send(1, sid, headBlock((List<String[]>) answer[0]));
                    byte[] content = (byte[]) answer[1];
                    for (int off = 0; off < content.length; off += 16000) {
                        send(2, sid, Arrays.copyOfRange(content, off, Math.min(content.length, off + 16000)));
                    }
                    send(3, sid, new byte[0]);
                    break;
                case 4:
                    this.requests.remove(sid);
                    this.bodies.remove(sid);
                    break;
                case 6:
                    send(7, 0, payload);
                    break;
                default:
                    // WINDOW credit and PONG need no answer: the answers sent here are small
                    break;
            }
        }

        void send(int type, int sid, byte[] payload) throws IOException, GeneralSecurityException {
            byte[] frame = ByteBuffer.allocate(5 + payload.length).put((byte) type).putInt(sid).put(payload).array();
            byte[] sealed = aead(Cipher.ENCRYPT_MODE, this.sendKey, this.sendCounter++, new byte[0], frame);
            this.out.write(ByteBuffer.allocate(2 + sealed.length).putShort((short) sealed.length).put(sealed).array());
            this.out.flush();
        }
    }

    // the header block without its leading marker byte, as HEADERS frames carry it
    static byte[] headBlock(List<String[]> pairs) {
        byte[] block = GatewaySites.encode(pairs);
        return Arrays.copyOfRange(block, 1, block.length);
    }

    // the Noise symmetric state, responder side
    static final class Handshake {
        byte[] hash = Arrays.copyOf("Noise_NK_25519_AESGCM_SHA256".getBytes(StandardCharsets.US_ASCII), 32);
        byte[] chainingKey = this.hash.clone();
        byte[] key;
        long counter;

        void mixHash(byte[] data) throws GeneralSecurityException {
            this.hash = MessageDigest.getInstance("SHA-256").digest(concat(this.hash, data));
        }

        void mixKey(byte[] material) throws GeneralSecurityException {
            byte[][] out = hkdf(this.chainingKey, material);
            this.chainingKey = out[0];
            this.key = out[1];
            this.counter = 0;
        }

        byte[] encryptAndHash(byte[] plain) throws GeneralSecurityException {
            byte[] sealed = aead(Cipher.ENCRYPT_MODE, this.key, this.counter++, this.hash, plain);
            mixHash(sealed);
            return sealed;
        }

        byte[] decryptAndHash(byte[] sealed) throws GeneralSecurityException {
            byte[] plain = aead(Cipher.DECRYPT_MODE, this.key, this.counter++, this.hash, sealed);
            mixHash(sealed);
            return plain;
        }
    }

    static byte[][] hkdf(byte[] chainingKey, byte[] material) throws GeneralSecurityException {
        byte[] temp = hmac(chainingKey, material);
        byte[] first = hmac(temp, new byte[]{1});
        byte[] second = hmac(temp, concat(first, new byte[]{2}));
        return new byte[][]{first, second};
    }

    static byte[] hmac(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    static byte[] aead(int mode, byte[] key, long counter, byte[] ad, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, ByteBuffer.allocate(12).putInt(0).putLong(counter).array()));
        cipher.updateAAD(ad);
        return cipher.doFinal(data);
    }

    static byte[] agree(X25519PrivateKeyParameters own, byte[] peer) {
        X25519Agreement agreement = new X25519Agreement();
        agreement.init(own);
        byte[] shared = new byte[32];
        agreement.calculateAgreement(new X25519PublicKeyParameters(peer), shared, 0);
        return shared;
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
