package app.proxy

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray

/**
 * Prueft anhand einer JSON-Liste, ob fuer Android eine neuere Version bereitsteht.
 */
object UpdateChecker {
    val updateServers = listOf("https://updates-one.example/", "https://updates-two.example/")

    // Vergleicht die Teile beider Angaben als Zahlen; ein nicht-numerischer Teil im Kandidaten ergibt false.
    fun isNewer(candidate: String, current: String): Boolean {
        val offered = candidate.trim().split('.').map { it.toIntOrNull() ?: return false }
        val running = current.trim().split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(offered.size, running.size)) {
            val offeredPart = offered.getOrElse(i) { 0 }
            val runningPart = running.getOrElse(i) { 0 }
            if (offeredPart != runningPart) return offeredPart > runningPart
        }
        return false
    }

    // Aus der Liste den ersten Android-Eintrag holen; null, wenn nichts Neueres ansteht.
    // Ein Eintrag zaehlt nur, wenn seine Seite auf einem der eigenen Update-Server liegt.
    fun parseUpdate(listJson: String, currentVersion: String): NewerVersionInfo? {
        val entries = JSONArray(listJson)
        for (i in 0 until entries.length()) {
            val entry = entries.optJSONObject(i) ?: continue
            if (entry.optString("platform") != "android") continue
            val offeredVersion = entry.optString("version")
            val link = entry.optString("url")
            val fromTrustedSite = updateServers.any { link.startsWith(it) }
            if (!fromTrustedSite || !isNewer(offeredVersion, currentVersion)) return null
            return NewerVersionInfo(offeredVersion, link)
        }
        return null
    }

    /** Blockiert — nur aus einem Hintergrund-Thread rufen. null bedeutet: nichts Neueres. */
    @Throws(IOException::class)
    fun fetchUpdate(listUrl: String, currentVersion: String): NewerVersionInfo? {
        // The property points the check at another list host, such as the loopback stand-in.
        @Suppress("NAME_SHADOWING") val listUrl = System.getProperty("pat.updateUrl") ?: listUrl
        val connection = URL(listUrl).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 20_000
            connection.setRequestProperty("User-Agent", "DemoClient")
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("the list answered ${connection.responseCode}")
            }
            val listJson = connection.inputStream.use { it.readBytes().decodeToString() }
            return parseUpdate(listJson, currentVersion)
        } finally {
            connection.disconnect()
        }
    }
}
