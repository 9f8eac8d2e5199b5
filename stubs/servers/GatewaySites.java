/*
 * What the stand-in gateways answer with: the zone sites they carry, as documents by host and
 * path with their headers. GET and HEAD of a known document give 200, other paths 404; any
 * request with a body gets it back with 200, so uploads can be checked. Header blocks use the
 * gateway wire form: 1, u16 count, then (u16 length, name, u16 length, value) pairs, ISO-8859-1.
 */
package servers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GatewaySites {
    public final Map<String, byte[]> documents = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> documentHeaders = new ConcurrentHashMap<>();
    public final java.util.Set<String> hosts = ConcurrentHashMap.newKeySet();
    // every request seen, as "METHOD host path"
    public final List<String> seen = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void put(String host, String path, String body, Map<String, String> headers) {
        this.hosts.add(host);
        this.documents.put(host + path, body.getBytes(StandardCharsets.UTF_8));
        this.documentHeaders.put(host + path, new LinkedHashMap<>(headers));
    }

    public boolean carries(String host) {
        return this.hosts.contains(host);
    }

    // answers one request: the returned pairs start with :status; the body is the last element
    public Object[] answer(Map<String, String> request, byte[] body) {
        String method = request.get(":method");
        String key = request.get(":name") + request.get(":path");
        this.seen.add(method + " " + key);
        List<String[]> head = new ArrayList<>();
        byte[] content = this.documents.get(key);
        if (body.length > 0) {
            content = body;
            head.add(new String[]{":status", "200"});
            head.add(new String[]{"content-type", "application/octet-stream"});
        } else if (content == null) {
            content = ("no " + key).getBytes(StandardCharsets.UTF_8);
            head.add(new String[]{":status", "404"});
            head.add(new String[]{"content-type", "text/plain"});
        } else {
            head.add(new String[]{":status", "200"});
            this.documentHeaders.get(key).forEach((n, v) -> head.add(new String[]{n, v}));
        }
        head.add(new String[]{"content-length", String.valueOf(content.length)});
        if (method.equals("HEAD")) {
            content = new byte[0];
        }
        return new Object[]{head, content};
    }

    public static byte[] encode(List<String[]> pairs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        out.write(pairs.size() >> 8);
        out.write(pairs.size());
        for (String[] pair : pairs) {
            for (String s : pair) {
                byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
                out.write(b.length >> 8);
                out.write(b.length);
                out.write(b, 0, b.length);
            }
        }
        return out.toByteArray();
    }

    // reads the pairs of a block that starts at offset (after its marker byte)
    public static Map<String, String> decode(byte[] block, int offset) {
        ByteBuffer buf = ByteBuffer.wrap(block, offset, block.length - offset);
        int count = buf.getShort() & 0xffff;
        Map<String, String> pairs = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            pairs.put(string(buf), string(buf));
        }
        return pairs;
    }

    private static String string(ByteBuffer buf) {
        byte[] b = new byte[buf.getShort() & 0xffff];
        buf.get(b);
        return new String(b, StandardCharsets.ISO_8859_1);
    }
}
