/*
 * Handles WebView download requests. Non-http URLs are refused with a toast. Zone hosts get an
 * entry saved first and a SaveFileTask on its own thread. Other hosts go to DownloadManager with
 * the page's user agent and cookies, and their entry records the enqueue id.
 */
package app.browser

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import app.proxy.ZoneRegistry
import com.norrotia.browser.BrowserActivity
import kotlin.concurrent.thread

/**
 * Records downloads and starts them: zone hosts are saved on a background thread, everything else
 * is handed to the platform [DownloadManager].
 */
class DownloadHandler(val activity: BrowserActivity) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val app = activity
        val downloads = app.downloads

        // The name comes from the URL, Content-Disposition and MIME type.
        val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
        val host = Uri.parse(url).host.orEmpty()

        val msg = if (!url.startsWith("http")) {
            "This kind of download isn't supported."
        } else if (ZoneRegistry.isZone(host)) {
            // The entry is inserted at the front and saved before the thread starts, so the list
            // shows it at once.
            val added = DownloadEntry(filename, url, "Downloading", "", System.currentTimeMillis())
            downloads.store.downloads.add(0, added)
            downloads.store.saveDownloads()

            thread(name = "pat-download") { SaveFileTask(added, downloads, filename, mimetype, url, userAgent).invoke() }
            "Downloading $filename"
        } else {
            val request = DownloadManager.Request(Uri.parse(url))
                .addRequestHeader("User-Agent", userAgent)
                .setTitle(filename)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)

            // The WebView cookies are copied because DownloadManager makes its own request.
            val cookie = CookieManager.getInstance().getCookie(url)
            if (cookie != null) request.addRequestHeader("Cookie", cookie)

            if (mimetype != null) request.setMimeType(mimetype)

            // The returned id is kept in the entry in place of the timestamp used for zone
            // downloads.
            val downloadId = (downloads.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
            downloads.store.downloads.add(0, DownloadEntry(filename, url, "Downloading", "Downloads", downloadId))
            downloads.store.saveDownloads()

            "Downloading $filename"
        }

        // One toast reports either the refusal or the started download.
        app.showToast(msg)
    }
}
