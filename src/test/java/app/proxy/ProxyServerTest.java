/*
 * Runs the app's proxy against LoopbackNetwork and talks to it the way a browser would. Plain HTTP
 * and CONNECT are sent as raw request text over a socket; TLS to zone hosts goes through
 * HttpsURLConnection with an HTTP proxy. Zone traffic is checked through the gateways' site table
 * and counters, and ordinary hosts through a local echo server. Each test starts a fresh network
 * with direct traffic allowed, except the last, which swaps it for one that refuses direct
 * traffic.
 */
package app.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.browser.LocalHostVerifier;
import app.browser.SecureContextSupplier;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The local proxy: zone hosts over PTL1 and over local TLS + PTLS, other hosts tunnelled as they are.
@RunWith(RobolectricTestRunner.class)
public class ProxyServerTest {
    private LoopbackNetwork net;

    @Before
    public void start() throws Exception {
        net = new LoopbackNetwork().startProxy(true);
    }

    @After
    public void stop() throws Exception {
        net.close();
    }

    /**
     * Sends the bytes as given and reads until the proxy closes the connection, so it only suits
     * answers that end in a close. The 20-second timeout turns a hang into a failure.
     */
    private String exchange(String request) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", net.proxyPort())) {
            socket.setSoTimeout(20000);
            socket.getOutputStream().write(request.getBytes(StandardCharsets.ISO_8859_1));
            return new String(socket.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    private HttpsURLConnection open(String url) throws Exception {
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", net.proxyPort())));
        // With this socket factory and host name verifier, the handshake with the proxy's locally
        // made certificate succeeds, as the certificate check in the HTTPS test shows.
        conn.setSSLSocketFactory(((SSLContext) new SecureContextSupplier(1).invoke()).getSocketFactory());
        conn.setHostnameVerifier(new LocalHostVerifier(0));
        conn.setReadTimeout(20000);
        return conn;
    }

    @Test
    public void plainHttpToAZoneHostGoesThroughAPtl1Gateway() throws Exception {
        String answer = exchange("GET http://hosted.pat/index.html HTTP/1.1\r\nHost: hosted.pat\r\nProxy-Connection: keep-alive\r\n\r\n");
        assertTrue(answer, answer.startsWith("HTTP/1.1 200 OK\r\n"));
        // The client asked for keep-alive, yet the answer says connection: close and ends right
        // after the body, which lets exchange read to the end.
        assertTrue(answer, answer.contains("connection: close\r\n") && answer.endsWith("\r\n\r\n<h1>hosted</h1>"));
        // The gateway records the method followed by the host and path joined, with no scheme.
        assertEquals("GET hosted.pat/index.html", net.sites.seen.get(0));
    }

    @Test
    public void httpsToAZoneHostIsAnsweredWithTheLocalIdentityOverPtls() throws Exception {
        HttpsURLConnection conn = open("https://hosted.pat/index.html");
        assertEquals(200, conn.getResponseCode());
        assertEquals("<h1>hosted</h1>", new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // The certificate presented is the app's own local one from startProxy.
        assertEquals(ZoneManager.certificate, conn.getServerCertificates()[0]);
        // the first GET rode in the handshake of the main session
        assertEquals(1, net.ptls.earlyRequests);
        // a chunked upload larger than the first window goes over a spare session on the gateway's
        // credit; the missing page goes back to the main one
        HttpsURLConnection post = open("https://hosted.pat/upload");
        post.setDoOutput(true);
        post.setChunkedStreamingMode(1000);
        // Sent in 1000-byte chunks, the 300000 bytes exceed the first window.
        byte[] upload = "x".repeat(300000).getBytes(StandardCharsets.UTF_8);
        post.getOutputStream().write(upload);
        assertEquals(200, post.getResponseCode());
        // The answer carries as many bytes as were uploaded.
        assertEquals(300000, post.getInputStream().readAllBytes().length);
        assertEquals(404, open("https://hosted.pat/missing").getResponseCode());
        assertEquals(2, net.ptls.handshakes);
    }

    @Test
    public void refusedEarlyDataIsSentAgainOnTheSession() throws Exception {
        // The gateway refuses the request sent as early data. The page still arrives because the
        // proxy sends it again on the established session.
        net.ptls.refuseEarly = true;
        HttpsURLConnection conn = open("https://hosted.pat/index.html");
        assertEquals(200, conn.getResponseCode());
        assertEquals("<h1>hosted</h1>", new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void anUpgradedRequestBecomesABytePipeThroughTheGateway() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", net.proxyPort())) {
            socket.setSoTimeout(20000);
            socket.getOutputStream().write("CONNECT hosted.pat:443 HTTP/1.1\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            // Only the 200 line is compared; readHead has consumed the whole head, so the next
            // bytes belong to the TLS handshake.
            assertEquals("HTTP/1.1 200 Connection established", readHead(socket.getInputStream()).split("\r\n")[0]);
            SSLContext client = (SSLContext) new SecureContextSupplier(1).invoke();
            // TLS is layered on the tunnelled socket, and autoClose set to true closes the plain
            // socket along with it.
            try (javax.net.ssl.SSLSocket tls = (javax.net.ssl.SSLSocket) client.getSocketFactory().createSocket(socket, "hosted.pat", 443, true)) {
                tls.getOutputStream().write("GET /chat HTTP/1.1\r\nHost: hosted.pat\r\nConnection: Upgrade\r\nUpgrade: websocket\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                // A 101 answer means the upgrade was accepted. The bytes that follow then travel
                // unchanged as a pipe, so "ping" comes back.
                assertTrue(readHead(tls.getInputStream()).startsWith("HTTP/1.1 101 "));
                tls.getOutputStream().write("ping".getBytes(StandardCharsets.US_ASCII));
                assertEquals("ping", new String(tls.getInputStream().readNBytes(4), StandardCharsets.US_ASCII));
            }
        }
    }

    /**
     * Reads one byte at a time, so nothing after the blank line is consumed from a stream that
     * carries a handshake or piped data next.
     */
    private static String readHead(InputStream in) throws Exception {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
            head.write(in.read());
        }
        return head.toString(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void connectToAnOrdinaryHostIsTunnelledAsItIs() throws Exception {
        // Port 0 picks a free port, bound on loopback with a backlog of one.
        try (ServerSocket origin = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread echo = new Thread(() -> {
                try (Socket s = origin.accept()) {
                    InputStream in = s.getInputStream();
                    OutputStream out = s.getOutputStream();
                    // Reads exactly two bytes, so the echo appears only if "hi" crossed the
                    // tunnel.
                    out.write(("echo:" + (char) in.read() + (char) in.read()).getBytes(StandardCharsets.US_ASCII));
                } catch (Exception e) {
                    // the test fails on the missing answer
                }
            });
            echo.start();
            // "hi" travels in the same write as the CONNECT head, so the proxy must forward bytes
            // that arrived along with the head.
            String answer = exchange("CONNECT 127.0.0.1:" + origin.getLocalPort() + " HTTP/1.1\r\n\r\nhi");
            assertEquals("HTTP/1.1 200 Connection established\r\n\r\necho:hi", answer);
        }
    }

    @Test
    public void answersBadRequestsUnknownZoneHostsAndBrokenUploadsWithAnError() throws Exception {
        // Gives 400 for an unparseable request line, and 502 both for a .pat name missing from the
        // list and for the forwarding name on port 8443.
        assertTrue(exchange("NONSENSE\r\n\r\n").startsWith("HTTP/1.1 400 "));
        assertTrue(exchange("CONNECT nowhere.pat:443 HTTP/1.1\r\n\r\n").startsWith("HTTP/1.1 502 "));
        assertTrue(exchange("CONNECT fwd.pat:8443 HTTP/1.1\r\n\r\n").startsWith("HTTP/1.1 502 "));
        // "zz" is not a hex chunk size, so reading the upload body fails and the proxy answers
        // 502.
        String broken = exchange("POST http://hosted.pat/upload HTTP/1.1\r\nTransfer-Encoding: chunked\r\n\r\nzz\r\n");
        assertTrue(broken, broken.startsWith("HTTP/1.1 502 Bad Gateway\r\n"));
    }

    @Test
    public void refusesOrdinaryHostsWhenDirectTrafficIsNotAllowed() throws Exception {
        // The network from setup is closed first because the new one sets the same statics and
        // properties. Reassigning the field lets the @After method close the new one.
        net.close();
        net = new LoopbackNetwork().startProxy(false);
        // A plain request to an ordinary host gets 403, while a CONNECT to one gets 502.
        assertTrue(exchange("GET http://127.0.0.1:9/ HTTP/1.1\r\n\r\n").startsWith("HTTP/1.1 403 "));
        assertTrue(exchange("CONNECT 127.0.0.1:9 HTTP/1.1\r\n\r\n").startsWith("HTTP/1.1 502 "));
    }
}
