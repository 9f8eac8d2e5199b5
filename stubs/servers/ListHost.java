/*
 * Stands in for the list hosts the app fetches over HTTP, on loopback: the zone-list host
 * (ZoneList: GET /v1/zone with If-None-Match, answered with the list, Pat-Signature and ETag)
 * and the update host (UpdateChecker: GET /downloads.json). Each path serves a document with its
 * headers; a request whose If-None-Match equals the document's ETag gets 304.
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ListHost implements AutoCloseable {
    public final HttpServer server;
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> headers = new ConcurrentHashMap<>();
    public volatile int requests;

    public ListHost() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/", this::serve);
        this.server.start();
    }

    // the address of a path on this host, e.g. http://127.0.0.1:41234/v1/zone
    public String url(String path) {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + path;
    }

    public void put(String path, byte[] body, Map<String, String> head) {
        this.bodies.put(path, body);
        this.headers.put(path, new LinkedHashMap<>(head));
    }

    private void serve(HttpExchange exchange) throws IOException {
        this.requests++;
        String path = exchange.getRequestURI().getPath();
        byte[] body = this.bodies.get(path);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body == null || !exchange.getRequestMethod().equals("GET")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, String> head = this.headers.get(path);
            head.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
            String tag = head.get("ETag");
            if (tag != null && tag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                exchange.sendResponseHeaders(304, -1);
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            out.write(body);
        }
    }

    @Override
    public void close() {
        this.server.stop(0);
    }
}
