/*
 * Accepts local client connections on a loopback listener and routes each one according to its
 * first request. handleClient reads the header block, then takes one of three paths. A CONNECT to
 * a zone host on port 443 whose entry is forwarded or hosted is TLS-terminated here and passed to
 * PtlsProxyHandler with the shared SessionPool. Any other CONNECT becomes a raw byte tunnel built
 * by connectUpstream and relay. An absolute-form HTTP request goes to PtlsProxyHandler for zone
 * hosts, or is rewritten to origin-form and relayed directly, which happens only when allowDirect
 * is true. All zone lookups share one ZoneList and refresh it under its lock when an entry is
 * missing.
 */
package app.proxy

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

class ProxyServer(
    val zones: ZoneList,
    val allowDirect: Boolean,
    val sslContext: SSLContext?
) {
    val serverSocket = ServerSocket(0, 64, InetAddress.getByName("127.0.0.1"))

    /**
     * The resolver races the gateway addresses on this server's executor, which it reads only when
     * it dials, after construction.
     */
    val handler: SessionPool = SessionPool(
        zones,
        GatewayResolver(this),
    )

    val executor: ExecutorService = Executors.newCachedThreadPool(DaemonThreadFactory(1))

    fun handleClient(client: Socket) {
        client.soTimeout = 30000
        client.tcpNoDelay = true
        val cin = BufferedInputStream(client.getInputStream(), 16384)
        val cout = client.getOutputStream()

        // Read request line + headers up to the blank line (CRLF CRLF)
        val buffer = ByteArrayOutputStream()
        var last4 = 0
        var header: String? = null
        // Reads one byte at a time so nothing past the blank line is taken from cin; any body or
        // TLS bytes stay buffered for later. After 16384 bytes it stops and header stays null.
        while (buffer.size() < 16384) {
            val b = cin.read(); if (b < 0) break
            buffer.write(b)
            // Older bytes shift out of the 32-bit Int, so only the last four remain; after
            // "...\r\n\r\n" last4 equals 0x0D0A0D0A.
            last4 = (last4 shl 8) or b
            if (last4 == 0x0D0A0D0A) { header = buffer.toString("ISO-8859-1"); break }
        }
        // On EOF or an oversized header block, returns without writing any response.
        val request = header ?: return

        val endLine = request.indexOf("\r\n")
        val requestLine = if (endLine == -1) request else request.substring(0, endLine)
        // Requires exactly a method, a target and a version, e.g. "CONNECT a.b:443 HTTP/1.1" gives
        // three parts.
        val parts = requestLine.split(' ')
        if (parts.size != 3) { writeStatus(cout, 400, "Bad Request"); return }
        val method = parts[0]; val url = parts[1]

        if (method == "CONNECT") {
            val colonIdx = url.indexOf(':')
            if (colonIdx <= 0) { writeStatus(cout, 400, "Bad Request"); return }
            // E.g. "Example.COM.:443" gives host "example.com" and port 443; a non-numeric port
            // gets 400.
            val host = url.substring(0, colonIdx).lowercase().trimEnd('.')
            val port = url.substring(colonIdx + 1).toIntOrNull()
                ?: run { writeStatus(cout, 400, "Bad Request"); return }

            val isZone = ZoneRegistry.isZone(host)
            if (isZone && sslContext != null) {
                var entry = zones.findEntry(host)
                if (entry == null) {
                    // Refreshes only when no zone is loaded or the last fetch is more than 30000
                    // ms old, so repeated misses for unknown names cause at most one fetch per 30
                    // s; the lock keeps concurrent clients from fetching together.
                    synchronized(zones) {
                        if (zones.zone == null) zones.refresh()
                        else if (System.currentTimeMillis() - zones.lastFetch > 30000L) zones.refresh()
                    }
                    entry = zones.findEntry(host)
                }
                // Zone hosts are accepted here only on port 443.
                if (entry == null || port != 443) {
                    writeStatus(cout, 502, "Bad Gateway"); return
                }

                // TLS is terminated only when no bytes already wait in cin, because the SSLSocket
                // reads the raw socket and would miss anything buffered; otherwise it falls
                // through to a raw tunnel.
                if ((entry.forward != null || entry.hosted) && cin.available() == 0) {
                    cout.write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray(Charsets.US_ASCII))
                    cout.flush()
                    // Layers a server-mode TLS socket over the accepted socket; autoClose true
                    // means closing it also closes client.
                    val sslSocket = sslContext.socketFactory.createSocket(client, "127.0.0.1", client.port, true) as SSLSocket
                    sslSocket.useClientMode = false
                    sslSocket.soTimeout = 120000
                    runCatching { sslSocket.startHandshake() }.onFailure { return }
                    sslSocket.use { ssl ->
                        PtlsProxyHandler.handleConnection(ssl.inputStream, ssl.outputStream, host, handler, true, null)
                    }
                    return
                }
                // Otherwise fall through to a raw tunnel
            }
            // CONNECT tunnel for zone or DNS-resolved domains
            val upstream = connectUpstream(host, port)
            if (upstream == null) {
                writeStatus(cout, 502, "Bad Gateway"); return
            }
            // The 200 is sent only after the upstream connects, so a failed dial yields 502
            // instead; the read timeout is then cleared because tunnels may idle.
            upstream.use {
                cout.write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray(Charsets.US_ASCII))
                cout.flush()
                client.soTimeout = 0
                relay(cin, cout, it)
            }
            return
        }

        // Absolute-form URL: GET http://host/path HTTP/1.1
        val targetUri = runCatching { URI(url) }.getOrNull()
        val host = targetUri?.host?.lowercase()?.trimEnd('.')
        if (targetUri == null || host == null) { writeStatus(cout, 400, "Bad Request"); return }

        if (ZoneRegistry.isZone(host)) {
            var entry = zones.findEntry(host)
            if (entry == null) {
                synchronized(zones) {
                    if (zones.zone == null) zones.refresh()
                    else if (System.currentTimeMillis() - zones.lastFetch > 30000L) zones.refresh()
                }
                entry = zones.findEntry(host)
            }
            if (entry == null) { writeStatus(cout, 502, "Bad Gateway"); return }
            // The header block is passed on because it has already been consumed from cin.
            PtlsProxyHandler.handleConnection(cin, cout, host, handler, false, request)
            return
        }
        // Non-zone HTTP: dial the host directly and rewrite absolute-form → origin-form.
        if (!allowDirect) { writeStatus(cout, 403, "Forbidden"); return }
        // A URI without a port has port -1, so 80 is used.
        val upstream = connectUpstream(host, if (targetUri.port > 0) targetUri.port else 80)
            ?: run { writeStatus(cout, 502, "Bad Gateway"); return }
        upstream.use { sock ->
            // Rewrite absolute-form → origin-form
            val path = (targetUri.rawPath ?: "/").ifEmpty { "/" } + (targetUri.rawQuery?.let { "?$it" } ?: "")
            // Drops the request line, the blank lines and any Proxy-* header (case-insensitive);
            // all other headers pass unchanged.
            val hdrs = request.substringAfter("\r\n", request).split("\r\n")
                .filter { it.isNotEmpty() && !it.startsWith("Proxy-", true) }
            val rewritten = "$method $path ${parts[2]}\r\n${hdrs.joinToString("") { "$it\r\n" }}\r\n"
            sock.getOutputStream().write(rewritten.toByteArray(Charsets.ISO_8859_1))
            sock.getOutputStream().flush()
            // Any request body is still in cin and reaches the upstream through relay.
            client.soTimeout = 0
            relay(cin, cout, sock)
        }
    }

    fun connectUpstream(host: String, port: Int): Socket? {
        val isZone = ZoneRegistry.isZone(host)
        if (isZone) {
            // Zone domain: connect via the zone's addresses
            if (port != 443 && port != 80) return null
            var entry = zones.findEntry(host)
            if (entry == null) {
                synchronized(zones) {
                    if (zones.zone == null) zones.refresh()
                    else if (System.currentTimeMillis() - zones.lastFetch > 30000L) zones.refresh()
                }
                entry = zones.findEntry(host)
            }
            val z = zones.zone ?: return null
            val e = entry ?: return null
            // Plain entries dial their own addresses plus extraAddresses; forwarded or hosted
            // entries dial the zone's shared hosts.
            val addrs = if (e.forward == null && !e.hosted) e.addresses + e.extraAddresses else z.hosts
            // Unresolvable names are dropped; the rest are tried in AddressFamilyComparator order
            // with 10 s each, returning the first socket that connects and closing the failed
            // ones.
            for (addr in addrs.mapNotNull { runCatching { InetAddress.getByName(it as String) }.getOrNull() }.sortedWith(AddressFamilyComparator())) {
                val sock = Socket()
                if (runCatching { sock.connect(InetSocketAddress(addr, port), 10000) }.isSuccess) {
                    sock.tcpNoDelay = true
                    return sock
                }
                runCatching { sock.close() }
            }
            return null
        }
        if (!allowDirect) return null
        // Non-zone hosts are resolved and dialed with a 15 s timeout; any failure gives null.
        return runCatching {
            Socket().apply { connect(InetSocketAddress(host, port), 15000); tcpNoDelay = true }
        }.getOrNull()
    }

    /**
     * Copies bytes in both directions until the upstream side ends, flushing after each chunk.
     */
    fun relay(clientIn: BufferedInputStream, clientOut: OutputStream, upstream: Socket) {
        // Client → upstream runs on its own thread
        val up = thread(isDaemon = true, name = "pat-proxy-up") {
            runCatching {
                val uout = upstream.getOutputStream()
                val buf = ByteArray(32768)
                while (true) {
                    val n = clientIn.read(buf); if (n < 0) break
                    uout.write(buf, 0, n); uout.flush()
                }
            }
            // Half-closes the upstream once the client reaches EOF, so the server sees the end of
            // the request while replies still flow back.
            runCatching { upstream.shutdownOutput() }
        }
        try {
            val uin = upstream.getInputStream()
            val buf = ByteArray(32768)
            while (true) {
                val n = uin.read(buf); if (n < 0) break
                clientOut.write(buf, 0, n); clientOut.flush()
            }
        } catch (_: Throwable) {
            // ignore
        } finally {
            // Closing upstream ends the client-to-upstream writes; join waits at most 1000 ms so a
            // client read that is still blocked does not hold this thread.
            try { upstream.close() } catch (_: Throwable) {}
            up.join(1000L)
        }
    }

    companion object {
        @JvmStatic
        fun writeStatus(os: OutputStream, code: Int, reason: String) {
            runCatching {
                os.write(("HTTP/1.1 $code $reason\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").toByteArray(Charsets.US_ASCII))
                os.flush()
            }
        }
    }
}
