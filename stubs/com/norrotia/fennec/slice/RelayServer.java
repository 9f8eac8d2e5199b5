/*
 * Stands in for a Fennec relay (which cannot be had here): a small HTTP server on loopback that
 * the Core stand-in reaches at the address in the system property "fennec.relay". It serves the
 * sites kept as folders under a root folder (root/<host>/<path>, "/" is index.pml):
 *   GET  /names                         the zone: {"seq","at","names":[every host folder]}
 *   GET  /directory                     {"seq","sites":[every host folder]}
 *   GET  /site?site=&path=              a page or file; 502 when the site has no folder
 *   POST /form?site=&path=              {"fields":{..}} appended as a "text" line to that page
 *   POST /request?site=&method=&path=   a script request; GET answers with the file
 * Started by the tests and by the start command; use() points the setting at it.
 */
package com.norrotia.fennec.slice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RelayServer {
    public final File root;
    public volatile long seq = 1;
    private final long startedAt = System.currentTimeMillis() / 1000;
    private final HttpServer server;

    public RelayServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the core's relay setting at this server. */
    public RelayServer use() {
        System.setProperty("fennec.relay", address());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private JSONArray hosts() {
        JSONArray out = new JSONArray();
        File[] dirs = root.listFiles(File::isDirectory);
        if (dirs != null) {
            java.util.Arrays.sort(dirs);
            for (File d : dirs) {
                out.put(d.getName());
            }
        }
        return out;
    }

    private File file(String site, String path) {
        String p = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
        File f = new File(new File(root, site), p.endsWith("/") ? p + "index.pml" : p);
        return f.getPath().contains("..") ? new File(root, "..missing") : f;
    }

    private void handle(HttpExchange x) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = x.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] in = Core.readAll(x.getRequestBody());
        String site = q.getOrDefault("site", "");
        x.getResponseHeaders().set("X-Names-Seq", Long.toString(seq));
        switch (x.getRequestURI().getPath()) {
            case "/names":
                send(x, 200, Core.obj("seq", seq, "at", startedAt, "names", hosts()).toString().getBytes(StandardCharsets.UTF_8));
                return;
            case "/directory":
                send(x, 200, Core.obj("seq", seq, "sites", hosts()).toString().getBytes(StandardCharsets.UTF_8));
                return;
            default:
                break;
        }
        if (site.isEmpty() || !new File(root, site).isDirectory()) {
            send(x, 502, ("the site " + site + " didn't answer the relay").getBytes(StandardCharsets.UTF_8));
            return;
        }
        File f = file(site, q.getOrDefault("path", "/"));
        switch (x.getRequestURI().getPath()) {
            case "/site":
            case "/request":
                if (!f.isFile() || !q.getOrDefault("method", "GET").equalsIgnoreCase("GET")) {
                    send(x, f.isFile() ? 405 : 404, new byte[0]);
                    return;
                }
                String type = URLConnection.guessContentTypeFromName(f.getName());
                x.getResponseHeaders().set("Content-Type", f.getName().endsWith(".pml") ? "text/pml"
                        : type != null ? type : "application/octet-stream");
                x.getResponseHeaders().set("X-Signed-At", Long.toString(f.lastModified() / 1000));
                send(x, 200, Files.readAllBytes(f.toPath()));
                return;
            case "/form": {
                if (!f.isFile()) {
                    send(x, 404, new byte[0]);
                    return;
                }
                JSONObject fields = Core.parse(in).optJSONObject("fields");
                StringBuilder line = new StringBuilder("\ntext");
                for (Iterator<String> it = fields != null ? fields.keys() : new JSONObject().keys(); it.hasNext(); ) {
                    line.append(' ').append(fields.optString(it.next()).replace('\n', ' '));
                }
                Files.write(f.toPath(), line.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
                send(x, 200, "{\"ok\":true}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            default:
                send(x, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange x, int status, byte[] body) throws IOException {
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }
}
