/*
 * Keeps the current signed zone list in memory and on disk, and refreshes it over HTTP. On
 * construction it loads the version floor and the cached body and signature, which parseZone
 * checks against keys and floor. refresh tries the primary URL, then the mirror, and sends an ETag
 * for conditional requests. An accepted list replaces zone, raises the floor and is written back
 * through temp files. ProxyServer reads zone, lastFetch and findEntry from many threads, so those
 * fields are volatile.
 */
package app.proxy

import app.core.BrowserComposables.Companion.parseZone
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class ZoneList(val directory: File) {

    val zoneUrl = "https://zones.example/v1/zone"
    @Suppress("UNCHECKED_CAST") val keys = NameList.knownListSigners as List<ByteArray>
    /**
     * The highest version accepted so far; it is passed to parseZone on every load and persisted
     * in zone.floor.
     */
    @Volatile var floor: Int = 0
    @JvmField @Volatile var zone: NameList? = null
    @Volatile var lastFetch: Long = 0L

    init {
        directory.mkdirs()
        floor = try {
            val file = File(directory, "zone.floor")
            val text = file.readText()
            // A missing or non-numeric file gives 0; a negative value is raised to 0, and a
            // value past the last key is kept, so no key below the persisted floor is trusted.
            text.trim().toInt().coerceAtLeast(0)
        } catch (_: Throwable) { 0 }

        // Any failure here leaves zone null, so the first lookup miss in ProxyServer triggers a
        // refresh.
        try {
            val bodyFile = File(directory, "zone.json")
            val sigFile = File(directory, "zone.sig")
            val body = bodyFile.readBytes()
            val sig = sigFile.readText()
            val parsed = parseZone(body, sig, keys, floor)
            ZoneRegistry.updateZones(parsed.tags, true)
            updateFloor(parsed)
            zone = parsed
        } catch (_: Throwable) { }
    }

    fun updateFloor(parsed: NameList) {
        // The floor only grows; an equal or older version leaves both the field and the file
        // unchanged.
        if (parsed.version <= floor) return
        floor = parsed.version
        val file = File(directory, "zone.floor")
        val tmp = File(directory, "zone.floor.tmp")
        // Writing to a temp file and then renaming avoids leaving a half-written zone.floor.
        tmp.writeText(parsed.version.toString())
        tmp.renameTo(file)
    }

    var etag: String? = null
    @JvmField @Volatile var updated: Boolean = false

    /**
     * Normalizes the host as ProxyServer does (lowercase, trailing dots removed); returns null
     * when no zone is loaded.
     */
    fun findEntry(host: String): PatRecord? =
        zone?.entries?.get(host.lowercase().trimEnd('.')) as PatRecord?

    @Synchronized
    fun refresh(): Boolean {
        // Set before fetching, so failed attempts also count toward the 30 s throttle in
        // ProxyServer.
        lastFetch = System.currentTimeMillis()
        updated = false
        // The mirror is tried only when the primary fetch fails and zoneUrl is the default.
        return tryFetch(zoneUrl) ||
            (zoneUrl == "https://zones.example/v1/zone" && tryFetch("https://zones-mirror.example/v1/zone"))
    }

    fun tryFetch(url: String): Boolean {
        // The property points the fetch at another list host, such as the loopback stand-in.
        @Suppress("NAME_SHADOWING") val url = System.getProperty("pat.zoneUrl") ?: url
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 10000
            conn.readTimeout = 20000
            conn.setRequestProperty("User-Agent", "ExampleBrowser")
            // If-None-Match is sent only when a zone is loaded, so a 304 always leaves a usable
            // list in place.
            if (zone != null) etag?.let { conn.setRequestProperty("If-None-Match", it) }

            val code = conn.responseCode
            if (code == 304) return true   // zone unchanged
            if (code != 200) return false

            val body = conn.inputStream.use { it.readBytes() }
            val sig = conn.getHeaderField("Pat-Signature") ?: return false
            val parsed = parseZone(body, sig, keys, floor)

            val current = zone
            // A new list replaces the current one only if its ttl is not lower; otherwise this
            // returns false.
            if (current == null || parsed.ttl >= current.ttl) {
                zone = parsed
                updateFloor(parsed)
                updated = ZoneRegistry.updateZones(parsed.tags, false)

                // Capture ETag from response header
                etag = conn.getHeaderField("ETag")

                // Persist to cache files
                val bodyFile = File(directory, "zone.json.tmp")
                val sigFile = File(directory, "zone.sig.tmp")
                bodyFile.writeBytes(body)
                sigFile.writeText(sig)
                bodyFile.renameTo(File(directory, "zone.json"))
                sigFile.renameTo(File(directory, "zone.sig"))
                return true
            }
            return false
        } catch (_: Exception) {
            return false
        } finally {
            conn.disconnect()
        }
    }
}
