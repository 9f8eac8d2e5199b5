/*
 * Serves WebView requests from a disk cache or through the local proxy, storing suitable responses
 * as they are read. loadResponse hashes the URL to find a body file and its JSON index, serves a
 * fresh entry directly, and otherwise sends a request with any stored validators. A 304 renews the
 * stored entry and replays it through buildCachedResponse. A cacheable 200 is wrapped in
 * CachingInputStream, which gets the body file, the index file and the new entry. The `owned` flag
 * hands the open connection to the returned stream. parseMaxAge and isCacheable decide the
 * lifetime and whether a response is stored.
 */
package app.browser

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceResponse
import app.proxy.ZoneManager
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import java.net.URLConnection
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.HttpsURLConnection

/**
 * Disk cache for WebView requests, kept in `cacheDir/sites`.
 *
 * Each entry is a body file named after the URL's hash plus a `<id>.json` index holding the MIME
 * type, charset, validators, lifetime and response headers. Requests go to the network through the
 * local proxy. A stored entry is served from disk while it is fresh; otherwise it is revalidated with
 * `If-None-Match` / `If-Modified-Since`, and a `304` is answered from disk. Only `200` responses that
 * carry an `ETag`, a `Last-Modified` or a positive `max-age` lifetime are written.
 */
object SiteCache {
    /** Responses with a larger `Content-Length` are not cached. */
    private const val MAX_BODY = 16L * 1024 * 1024

    @JvmField val nextId = AtomicLong(-1)
    @Volatile var disabled: Boolean? = null

    /**
     * Intercepts one WebView request for [originalUrl] (plus the page headers
     * [extraHeaders]) and returns a response to serve — from disk, or freshly fetched.
     * Returns null when no local proxy is running, or for redirects and invalid status codes.
     */
    fun loadResponse(
        ctx: Context,
        originalUrl: String,
        extraHeaders: Map<String, String>,
        fetchCookies: Boolean,
    ): WebResourceResponse? {
        // Entries are named by the first 40 hex digits of the URL's SHA-256.
        val key = MessageDigest.getInstance("SHA-256")
            .digest(originalUrl.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
            .take(40)
        // The body and its index share the hash key, so `abc…` pairs with `abc….json`.
        val dir = File(ctx.cacheDir, "sites")
        val body = File(dir, key)
        val index = File(dir, "$key.json")

        // The index is read only when a body exists; a missing or malformed index gives null, so
        // the request goes to the network as if nothing were stored.
        val entry: JSONObject? = if (body.isFile) {
            runCatching { JSONObject(index.readText()) }.getOrNull()
        } else {
            null
        }
        val now = System.currentTimeMillis()
        // A missing `until` reads as 0, so that entry is never fresh and is revalidated; stored
        // with life 600 at time T, it is served from disk until T + 600000 ms.
        if (entry != null && now < entry.optLong("until")) {
            body.setLastModified(now)
            return buildCachedResponse(body, entry)
        }

        val port = ZoneManager.proxyServer?.serverSocket?.localPort ?: return null
        val plain = URL(originalUrl)
        val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", port))
        val ucon = plain.openConnection(proxy) as HttpsURLConnection
        // Stays false until a stream takes over the connection, so the finally block disconnects
        // on every early return or exception.
        var owned = false
        try {
            ucon.apply {
                sslSocketFactory = (LazyHolder.value.value as javax.net.ssl.SSLContext).socketFactory
                hostnameVerifier = LocalHostVerifier(0)
                // Redirects are not followed here; a 3xx makes the method return null below.
                instanceFollowRedirects = false
                connectTimeout = 15000
                readTimeout = 120000
                // Dropping `range` means every fetched body is whole, and page cookies are dropped
                // in favour of the CookieManager ones below.
                extraHeaders.forEach { (name, value) ->
                    if (name.lowercase(Locale.ROOT) !in skippedRequestHeaders) {
                        setRequestProperty(name, value)
                    }
                }
                if (fetchCookies) {
                    CookieManager.getInstance().getCookie(originalUrl)?.let { setRequestProperty("Cookie", it) }
                }
                // Validators are sent only for an entry that exists but is stale; empty stored
                // values are skipped.
                entry?.let { e ->
                    e.optString("etag").takeIf { it.isNotEmpty() }?.let { setRequestProperty("If-None-Match", it) }
                    e.optString("modified").takeIf { it.isNotEmpty() }?.let { setRequestProperty("If-Modified-Since", it) }
                }
            }
            val code = ucon.responseCode
            // Set-Cookie is in hopByHopHeaders and never reaches WebView, so cookies are stored
            // here instead.
            if (fetchCookies) {
                ucon.headerFields.forEach { (k, values) ->
                    if (k?.equals("Set-Cookie", ignoreCase = true) == true) {
                        values.forEach { CookieManager.getInstance().setCookie(originalUrl, it) }
                    }
                }
            }
            // With no new max-age the old life is reused: life 300 renewed at N gives until N +
            // 300000; an entry with life 0 stays due for revalidation on every request.
            if (code == 304 && entry != null) {
                val cc = parseMaxAge(ucon)
                val newLife = cc.takeIf { it > 0 } ?: entry.optLong("life")
                entry.put("until", now + newLife * 1000).put("life", newLife)
                // A failed index write is ignored; this response still uses the updated entry.
                runCatching { index.writeText(entry.toString()) }
                body.setLastModified(now)
                return buildCachedResponse(body, entry)
            }
            if (code in 300..399) return null
            // Besides 3xx, this drops any code outside 200..599, including the -1
            // HttpURLConnection reports for an invalid response.
            if (code !in 200..599) return null

            // The null key holds the status line and is skipped; repeated headers are joined with
            // ", ".
            val responseHeaders = LinkedHashMap<String, String>()
            ucon.headerFields.forEach { (key, values) ->
                if (key != null && key.lowercase(Locale.ROOT) !in hopByHopHeaders) {
                    responseHeaders[key] = values.joinToString(", ")
                }
            }
            // "text/html; charset=UTF-8" gives "text/html"; with no Content-Type the type is
            // guessed from the last path segment, then falls back to octet-stream.
            val mime = ucon.contentType?.substringBefore(';')?.trim()?.takeIf { it.isNotEmpty() }
                ?: (URLConnection.guessContentTypeFromName(Uri.parse(originalUrl).lastPathSegment ?: "")
                    ?: "application/octet-stream")
            // "text/html; charset=\"utf-8\"" gives utf-8; no charset parameter gives null.
            val charset = ucon.contentType
                ?.substringAfter("charset=", "")
                ?.substringBefore(';')
                ?.trim()
                ?.trim('"')
                ?.takeIf { it.isNotEmpty() }
            // Error codes are read from the error stream; a null stream becomes an empty one so
            // the response always has a body.
            val errorStream: InputStream = (if (code >= 400) ucon.errorStream else ucon.inputStream)
                ?: ByteArrayInputStream(ByteArray(0))
            val life = parseMaxAge(ucon)
            val etag = ucon.getHeaderField("ETag").orEmpty()
            val modified = ucon.getHeaderField("Last-Modified").orEmpty()
            // contentLengthLong is -1 when the length is unknown, so responses without
            // Content-Length pass the size check.
            val stream: InputStream = if (code == 200 &&
                    isCacheable(ucon) &&
                    (life > 0 || etag.isNotEmpty() || modified.isNotEmpty()) &&
                    ucon.contentLengthLong <= MAX_BODY &&
                    // Responses that set a cookie or answer an Authorization header are not cached.
                    ucon.getHeaderField("Set-Cookie") == null &&
                    extraHeaders.keys.none { it.equals("Authorization", ignoreCase = true) }
            ) {
                // With life 0 the entry gets until = now, so it is kept only for revalidation by
                // ETag or Last-Modified.
                CachingInputStream(errorStream, ucon, body, index, JSONObject()
                    .put("url", originalUrl)
                    .put("mime", mime)
                    .put("charset", charset ?: "")
                    .put("etag", etag)
                    .put("modified", modified)
                    .put("life", life)
                    .put("until", now + life * 1000)
                    .put("headers", JSONObject(responseHeaders)), ctx)
            } else {
                ConnectionInputStream(errorStream, ucon)
            }
            owned = true
            return WebResourceResponse(
                mime, charset, code,
                reasonPhrase(ucon.responseMessage, code),
                responseHeaders, stream,
            )
        } finally {
            if (!owned) ucon.disconnect()
        }
    }

    /** Builds a WebResourceResponse over the cached body, replaying the stored headers. */
    fun buildCachedResponse(body: File, entry: JSONObject): WebResourceResponse? {
        // A body that can't be opened yields null instead of a response.
        val stream = try {
            body.inputStream()
        } catch (e: IOException) {
            return null
        }
        // The stored Content-Length is replaced by the file's real size.
        val headers = LinkedHashMap<String, String>()
        entry.optJSONObject("headers")?.let { obj ->
            obj.keys().forEach { name ->
                if (!name.equals("Content-Length", ignoreCase = true)) {
                    headers[name] = obj.optString(name)
                }
            }
        }
        headers["Content-Length"] = body.length().toString()
        val mime = entry.optString("mime", "application/octet-stream")
        val charset = entry.optString("charset").takeIf { it.isNotEmpty() }
        // Always 200 OK, including when replayed after a 304.
        return WebResourceResponse(mime, charset, 200, "OK", headers, stream)
    }

    /**
     * Parses the response's caching lifetime in seconds from a `Cache-Control: max-age=N`
     * directive, capped at one year. Returns 0 when the header is missing, has no `max-age`,
     * or contains `no-store` or `no-cache`.
     */
    fun parseMaxAge(connection: HttpsURLConnection): Long {
        // no-cache also returns 0, but isCacheable rejects only no-store, so a no-cache response
        // with an ETag is stored with life 0.
        connection.getHeaderField("Cache-Control")?.lowercase(Locale.ROOT)?.let { cc ->
            if (cc.contains("no-store") || cc.contains("no-cache")) return 0L
            // "public, max-age=3600" gives 3600; "s-maxage=60" does not match, since max-age must
            // follow the start, a space or a comma.
            val m = Regex("""(?:^|[\s,])max-age\s*=\s*"?(\d{1,10})""").find(cc)
            m?.groups?.get(1)?.value?.toLongOrNull()?.let { n -> return n.coerceAtMost(31536000L) }
        }
        return 0L
    }

    /**
     * A safe HTTP reason phrase: the reported message when it is non-blank printable ASCII,
     * otherwise a canonical phrase for [code].
     */
    fun reasonPhrase(message: String?, code: Int): String {
        // Only non-blank text of characters 0x20 to 0x7E is kept.
        val safe = message?.takeIf { !it.isBlank() && it.all { c -> c.code in 0x20..0x7E } }
        if (safe != null) return safe
        // Codes without a listed phrase become e.g. "Status 418".
        return when (code) {
            200 -> "OK"
            204 -> "No Content"
            206 -> "Partial Content"
            400 -> "Bad Request"
            401 -> "Unauthorized"
            403 -> "Forbidden"
            404 -> "Not Found"
            500 -> "Internal Server Error"
            502 -> "Bad Gateway"
            503 -> "Service Unavailable"
            else -> "Status $code"
        }
    }

    /**
     * Whether the response may be stored: not when `Cache-Control` contains `no-store`, nor when
     * `Vary` names any header other than `accept-encoding`.
     */
    fun isCacheable(connection: HttpsURLConnection): Boolean {
        connection.getHeaderField("Cache-Control")?.lowercase(Locale.ROOT)?.let { cc ->
            if (cc.contains("no-store")) return false
        }
        // "Accept-Encoding" passes; "Accept-Encoding, Cookie" or "*" makes the response
        // uncacheable.
        connection.getHeaderField("Vary")?.lowercase(Locale.ROOT)?.let { vary ->
            val fields = vary.split(',').map { it.trim() }.filter { it.isNotEmpty() }
            if (fields.any { it != "accept-encoding" }) return false
        }
        return true
    }

    /**
     * Connection-level and cookie-setting headers, which are neither handed to WebView nor
     * stored with an entry.
     */
    val hopByHopHeaders = setOf(
        "connection", "keep-alive", "proxy-connection", "transfer-encoding",
        "upgrade", "te", "trailer", "set-cookie", "set-cookie2",
    )

    /**
     * Request headers that are never forwarded: `cookie`, `host`, `connection`,
     * `accept-encoding`, `content-length` and `range`.
     */
    val skippedRequestHeaders = setOf(
        "cookie", "host", "connection", "accept-encoding", "content-length", "range",
    )

}
