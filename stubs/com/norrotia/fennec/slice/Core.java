/*
 * Stands in for the native Fennec slice core (a JNI library that cannot be had here). The relay
 * side does real work: it reaches a Fennec relay over HTTP at the address in the system property
 * "fennec.relay" (host:port, set by the tests and the start command; see RelayServer) and keeps
 * the zone, directory and saved-page store in the JSON forms below. The engine side opens a
 * "light PML" page (see PmlPage) and answers input, find, semantics and focus from that model; it
 * draws nothing.
 *
 * zone.bin:      {"seq":N,"at":unix seconds,"names":["host",...]}  (names the relay may reach)
 * directory.bin: {"seq":N,"sites":["host",...]}                   (sites listed in settings)
 * pages.bin:     {"fp://host/path":{"body":base64,"signed_at":s,"saved_at":s},...}
 * Bytes that are no such JSON object (missing, empty, or the bundled "[]") read as the empty form.
 */
package com.norrotia.fennec.slice;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Core {
    public static final Core INSTANCE = new Core();

    private JSONObject zone = new JSONObject();
    private JSONObject directory = new JSONObject();
    private byte[] relays = new byte[0];
    private String network = "";
    private final Map<Long, PmlPage> engines = new HashMap<>();
    private long nextHandle = 1;

    private Core() {
    }

    // ---- relay side ----

    public synchronized void setZone(byte[] bytes) {
        zone = parse(bytes);
    }

    public synchronized void setDirectory(byte[] bytes) {
        directory = parse(bytes);
    }

    public synchronized void relaysImport(byte[] bytes) {
        relays = bytes;
    }

    public synchronized byte[] relaysExport() {
        return relays;
    }

    public synchronized void setNetwork(String handle) {
        network = handle;
    }

    public String zone(byte[] bytes) {
        JSONObject z = parse(bytes);
        long at = z.optLong("at");
        long minutes = (System.currentTimeMillis() / 1000 - at) / 60;
        String age = at == 0 ? "" : minutes < 60 ? "made " + minutes + " min ago" : "made " + minutes / 60 + " h ago";
        return obj("zone", obj("seq", z.optLong("seq"), "names", names(z).length(), "age_text", age)).toString();
    }

    public synchronized String sites() {
        JSONArray sites = directory.optJSONArray("sites");
        return obj("sites", sites != null ? sites : new JSONArray()).toString();
    }

    public String syncNames(String networkKey, byte[] zoneBytes) {
        long before = parse(zoneBytes).optLong("seq");
        Reply r = relay("GET", "/names", null, 10000);
        if (r.status != 200) {
            return obj("ok", false, "error", r.error(), "seq_before", before, "seq_after", before).toString();
        }
        long after = parse(r.body).optLong("seq");
        String newer = after > before ? b64(r.body) : "";
        return obj("ok", true, "error", "", "seq_before", before, "seq_after", Math.max(before, after), "zone", newer).toString();
    }

    public String syncDirectory(String networkKey, byte[] dirBytes) {
        Reply r = relay("GET", "/directory", null, 10000);
        if (r.status != 200) {
            return obj("ok", false, "error", r.error()).toString();
        }
        boolean newer = parse(r.body).optLong("seq") > parse(dirBytes).optLong("seq");
        return obj("ok", true, "error", "", "directory", newer ? b64(r.body) : "").toString();
    }

    public String fetchUrl(String networkKey, String url) {
        String[] hp = split(url);
        JSONObject fail = checkName(hp);
        if (fail != null) {
            return fail.toString();
        }
        Reply r = relay("GET", "/site?site=" + enc(hp[0]) + "&path=" + enc(hp[1]), null, 15000);
        if (r.step != null) {
            return obj("ok", false, "step", r.step, "error", r.error(), "status", 0).toString();
        }
        if (r.status != 200) {
            return obj("ok", false, "step", "", "error", "", "status", r.status).toString();
        }
        long signedAt = r.signedAt;
        long savedAt = System.currentTimeMillis() / 1000;
        JSONObject record = obj("url", url, "body", b64(r.body), "signed_at", signedAt, "saved_at", savedAt);
        String names = "";
        if (r.namesSeq > currentSeq()) {
            Reply n = relay("GET", "/names", null, 10000);
            names = n.status == 200 ? b64(n.body) : "";
        }
        return obj("ok", true, "step", "", "error", "", "status", 200, "body", b64(r.body), "signed_at", signedAt,
                "names", names, "saved", b64(record.toString().getBytes(StandardCharsets.UTF_8))).toString();
    }

    public String downloadUrl(String networkKey, String url, String targetPath) {
        String[] hp = split(url.contains("#") ? url.substring(0, url.indexOf('#')) : url);
        JSONObject fail = checkName(hp);
        if (fail != null) {
            return fail.toString();
        }
        Reply r = relay("GET", "/site?site=" + enc(hp[0]) + "&path=" + enc(hp[1]), null, 60000);
        if (r.step != null || r.status != 200) {
            return obj("ok", false, "step", r.step == null ? "" : r.step, "error", r.step == null ? "" : r.error(),
                    "status", r.status).toString();
        }
        int mark = url.indexOf("#sha256=");
        if (mark >= 0 && !hex(sha256(r.body)).equalsIgnoreCase(url.substring(mark + 8))) {
            return obj("ok", false, "step", "check", "error", "the file's SHA-256 doesn't match the link").toString();
        }
        try (OutputStream out = new FileOutputStream(new File(targetPath))) {
            out.write(r.body);
        } catch (Exception e) {
            return obj("ok", false, "step", "file", "error", String.valueOf(e.getMessage())).toString();
        }
        return obj("ok", true, "status", 200, "bytes", (long) r.body.length, "transport", "relay",
                "type", r.type == null ? "" : r.type).toString();
    }

    // Script requests reach only the test site, forms only the test chat (callers check the host).
    public String siteRequest(String networkKey, String method, String path, String body, int waitMs) {
        Reply r = relay("POST", "/request?site=fennec-test.pat&method=" + enc(method) + "&path=" + enc(path),
                body.getBytes(StandardCharsets.UTF_8), Math.max(waitMs, 1000));
        if (r.step != null) {
            return obj("ok", false, "error", r.error()).toString();
        }
        return obj("ok", true, "status", r.status, "body", new String(r.body, StandardCharsets.UTF_8)).toString();
    }

    public String postForm(String networkKey, String actionPath, String fieldsJson, String deviceJson) {
        String body = obj("fields", parse(fieldsJson.getBytes(StandardCharsets.UTF_8)),
                "device", parse(deviceJson.getBytes(StandardCharsets.UTF_8))).toString();
        Reply r = relay("POST", "/form?site=demo-room.example&path=" + enc(actionPath),
                body.getBytes(StandardCharsets.UTF_8), 15000);
        if (r.step != null) {
            return obj("ok", false, "step", r.step, "error", r.error()).toString();
        }
        boolean ok = r.status == 200;
        return obj("ok", ok, "status", r.status, "error", ok ? "" : "the site answered " + r.status).toString();
    }

    public String pagesAdd(byte[] store, byte[] record) {
        JSONObject pages = parse(store);
        JSONObject rec = parse(record);
        String url = rec.optString("url");
        if (url.isEmpty()) {
            return obj("ok", false, "error", "not a saved page").toString();
        }
        pages.remove(url);
        rec.remove("url");
        put(pages, url, rec);
        return obj("ok", true, "store", b64(pages.toString().getBytes(StandardCharsets.UTF_8))).toString();
    }

    public String pagesOpenUrl(byte[] store, String url) {
        JSONObject page = parse(store).optJSONObject(url);
        if (page == null) {
            return obj("ok", false, "error", "no saved copy").toString();
        }
        return obj("ok", true, "body", page.optString("body"), "signed_at", page.optLong("signed_at"),
                "saved_at", page.optLong("saved_at")).toString();
    }

    // ---- engine side ----

    public synchronized long engineOpen(byte[] page, boolean scripts, float density) {
        PmlPage parsed = PmlPage.parse(page, density);
        if (parsed == null) {
            return 0L;
        }
        long handle = nextHandle++;
        engines.put(handle, parsed);
        return handle;
    }

    public synchronized void engineClose(long handle) {
        engines.remove(handle);
    }

    public synchronized String engineEffects(long handle) {
        PmlPage p = engines.get(handle);
        return p == null ? "[]" : p.takeEffects().toString();
    }

    public synchronized String engineInput(long handle, String message) {
        PmlPage p = engines.get(handle);
        if (p == null) {
            return "[]";
        }
        p.input(parse(message.getBytes(StandardCharsets.UTF_8)));
        return p.takeEffects().toString();
    }

    public synchronized void engineResize(long handle, int width, int height) {
        PmlPage p = engines.get(handle);
        if (p != null) {
            p.resize(width, height);
        }
    }

    public void engineDrawBitmap(long handle, Bitmap target) {
    }

    public synchronized long engineLayoutGen(long handle) {
        PmlPage p = engines.get(handle);
        return p == null ? 0L : p.layoutGen;
    }

    public synchronized int engineScrollPx(long handle) {
        PmlPage p = engines.get(handle);
        return p == null ? 0 : p.scroll;
    }

    public synchronized String engineSemantics(long handle) {
        PmlPage p = engines.get(handle);
        return p == null ? "[]" : p.semantics().toString();
    }

    public synchronized String engineFocusText(long handle) {
        PmlPage p = engines.get(handle);
        return p == null ? "{}" : p.focusText().toString();
    }

    public synchronized long engineFind(long handle, String text, int dir) {
        PmlPage p = engines.get(handle);
        return p == null ? 0L : p.find(text, dir);
    }

    // ---- helpers ----

    /** One exchange with the relay; step is "discovery" when no relay answers, "send" when it cannot reach the site. */
    static final class Reply {
        int status;
        byte[] body = new byte[0];
        String type;
        String step;
        String message = "";
        long signedAt;
        long namesSeq;

        String error() {
            return message.isEmpty() ? "the relay answered " + status : message;
        }
    }

    private Reply relay(String method, String pathAndQuery, byte[] body, int timeoutMs) {
        Reply r = new Reply();
        String address = System.getProperty("fennec.relay", "");
        if (address.isEmpty()) {
            r.step = "discovery";
            r.message = "no Fennec relay is set on this network";
            return r;
        }
        HttpURLConnection c;
        try {
            c = (HttpURLConnection) new URL("http://" + address + pathAndQuery).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(timeoutMs);
            c.setRequestMethod(method);
            c.setRequestProperty("X-Fennec-Network", network);
            if (body != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            c.connect();
            r.status = c.getResponseCode();
        } catch (Exception e) {
            r.step = "discovery";
            r.message = "no Fennec relay answered: " + e.getMessage();
            return r;
        }
        try {
            InputStream in = r.status < 400 ? c.getInputStream() : c.getErrorStream();
            r.body = in == null ? new byte[0] : readAll(in);
            r.type = c.getContentType();
            r.signedAt = c.getHeaderFieldLong("X-Signed-At", 0L);
            r.namesSeq = c.getHeaderFieldLong("X-Names-Seq", 0L);
            if (r.status == 502) {
                r.step = "send";
                r.message = new String(r.body, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            r.step = "send";
            r.message = String.valueOf(e.getMessage());
        } finally {
            c.disconnect();
        }
        return r;
    }

    private synchronized JSONObject checkName(String[] hostPath) {
        if (hostPath == null) {
            return obj("ok", false, "step", "", "error", "not a Fennec address", "status", 0);
        }
        JSONArray names = names(zone);
        for (int i = 0; i < names.length(); i++) {
            if (hostPath[0].equals(names.optString(i))) {
                return null;
            }
        }
        return obj("ok", false, "step", "name", "error", "the name " + hostPath[0] + " isn't in the zone", "status", 0);
    }

    private synchronized long currentSeq() {
        return zone.optLong("seq");
    }

    private static JSONArray names(JSONObject z) {
        JSONArray names = z.optJSONArray("names");
        return names != null ? names : new JSONArray();
    }

    /** fp://host/path -> {host, path}; null for any other address. */
    static String[] split(String url) {
        if (url == null || !url.toLowerCase(Locale.ROOT).startsWith("fp://")) {
            return null;
        }
        String rest = url.substring(5);
        int slash = rest.indexOf('/');
        String host = (slash < 0 ? rest : rest.substring(0, slash)).toLowerCase(Locale.ROOT);
        return host.isEmpty() ? null : new String[]{host, slash < 0 ? "/" : rest.substring(slash)};
    }

    static JSONObject parse(byte[] bytes) {
        try {
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            put(o, (String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b & 0xff));
        }
        return s.toString();
    }
}
