/*
 * Bridges a tab's WebView callbacks to the tab's observable state and to the activity. Page start
 * and finish update the loading flag, the back and forward flags, the shown address (through
 * tab.filterUrl and resolveKnownUrl) and the shield state, and both end by calling
 * activity.onTabStateChanged. shouldOverrideUrlLoading routes navigations by scheme. Failed main-frame
 * loads and refused certificates become error pages through PageHelpers. Zone subresources may be
 * answered by SiteCache from shouldInterceptRequest, which WebView calls on a background thread.
 * The tab's outsideMode, forwardedFrom and siteDomain are shared between onPageStarted and
 * shouldOverrideUrlLoading.
 */
package app.browser

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.cert.CertCodec
import app.cert.verifyHostCertificate
import app.proxy.PatUrls
import app.proxy.ZoneLinks
import app.proxy.ZoneManager
import app.proxy.ZoneRegistry
import app.norrotia.web.PageHelpers
import app.browser.SiteCache
import com.norrotia.browser.BrowserActivity
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

/**
 * The WebView client for a tab's WebView: keeps the tab's navigation and security state
 * in step with the page, shows error pages, accepts zone certificates the app can vouch
 * for, serves zone subresources from the local site files and routes the custom URL
 * schemes (ptl/ptls/pat, fp, pb); other schemes are handed to other apps.
 */
internal class BrowserWebClient(
    private val tab: BrowserTab,
    private val activity: BrowserActivity,
) : WebViewClient() {
    /**
     * Runs on every history change, including script and in-page navigations that fire no
     * onPageStarted, so the back and forward flags and the shown address are refreshed here as
     * well. A null from filterUrl leaves tab.url untouched.
     */
    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        tab.canGoBack.value = view.canGoBack()
        tab.canGoForward.value = view.canGoForward()
        tab.filterUrl(url)?.let { newUrl ->
            tab.url = BrowserTab.resolveKnownUrl(newUrl)
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        tab.loading.value = false
        // Together: on PTL sites, join the shared session; the injected script reports
        // this page's address and scroll depth to the relay and follows the other members.
        tab.togetherLink.value?.let { link ->
            if (BrowserTab.isKnownHost(Uri.parse(url).host.orEmpty())) {
                // JSONObject serializes the link fields, so they enter the script as an escaped
                // object literal and are not spliced raw into the source.
                val together = JSONObject()
                    .put("room", link.room)
                    .put("key", link.key)
                    .put("relay", link.relay)
                    .put("me", link.shortId)
                    .toString()
                // The window.__patTogether guard stops a second poller from starting for the same
                // room on the same page. Scroll depth is a fraction from 0 to 1: with scrollHeight
                // 3000, innerHeight 1000 and scrollY 500 it is 500/2000 = 0.25. Scroll reports go
                // out at most once per 250 ms and are muted for 700 ms after a remote scroll is
                // applied, so that scroll is not echoed back. Polling asks only for updates after
                // the last seq, skips the tab's own reports, navigates only to http(s) addresses
                // and retries after 3 s on failure.
                view.evaluateJavascript("(function(){\n  var T = " + together +
                    ";\n  if (window.__patTogether && window.__patTogether.room === T.room) return;\n  var on = true; window.__patTogether = { room: T.room, stop: function () { on = false; } };\n  var base = 'https://' + T.relay + '/together/' + T.room + '?k=' + encodeURIComponent(T.key);\n  var seq = 0, quietUntil = 0, lastSent = 0;\n  var here = function () { return location.href.split('#')[0]; };\n  var depth = function () { var m = document.documentElement.scrollHeight - innerHeight; return m > 0 ? Math.min(1, Math.max(0, scrollY / m)) : 0; };\n  var say = function () { if (!on) return; fetch(base, { method: 'POST', body: JSON.stringify({ url: here(), y: depth(), who: T.me }), headers: { 'content-type': 'text/plain' } }).catch(function () {}); };\n  say();\n  addEventListener('scroll', function () { var n = Date.now(); if (n < quietUntil || n - lastSent < 250) return; lastSent = n; say(); }, { passive: true });\n  var poll = function () {\n    if (!on) return;\n    fetch(base + '&after=' + seq).then(function (r) { return r.json(); }).then(function (s) {\n      if (!on || !s.seq) return;\n      seq = s.seq;\n      if (s.by !== T.me) {\n        var there = String(s.url || '').replace(/^ptls:/, 'https:').split('#')[0];\n        var proto = ''; try { proto = new URL(there).protocol; } catch (e) {}\n        if (there && (proto === 'https:' || proto === 'http:') && there !== here()) { location.href = there; return; }\n        quietUntil = Date.now() + 700;\n        var m = document.documentElement.scrollHeight - innerHeight;\n        scrollTo({ top: (s.y || 0) * m, behavior: 'smooth' });\n      }\n      poll();\n    }).catch(function () { setTimeout(poll, 3000); });\n  };\n  poll();\n})();",
                    null)
            }
        }
        tab.canGoBack.value = view.canGoBack()
        tab.canGoForward.value = view.canGoForward()
        tab.filterUrl(url)?.let { newUrl ->
            tab.url = BrowserTab.resolveKnownUrl(newUrl)
            // The shield is classified only when filtering left the address unchanged; a rewritten
            // address gets SiteSecurity.None, as in onPageStarted. History is recorded only for
            // zone hosts, with the resolved tab.url and an empty title when the page has none.
            if (newUrl == url) {
                tab.shieldState.value = PageHelpers.classifySecurity(tab, url)
                if (ZoneRegistry.isZone(Uri.parse(tab.url).host)) {
                    activity.store.recordHistory(tab.url, view.title ?: "")
                }
            } else {
                tab.shieldState.value = SiteSecurity.None
            }
        }
        // This runs on every finish, as it does on every start, so the activity re-reads this
        // tab's state after each load and not only for new tabs.
        activity.onTabStateChanged(tab)
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        // A null from filterUrl means the address is not tracked, so the whole start is ignored
        // and the loading flag and shield stay as they were.
        val filtered = tab.filterUrl(url) ?: return
        // Outside-mode bookkeeping runs only for unfiltered addresses that begin with lower-case
        // "http".
        if (filtered == url && url.startsWith("http", ignoreCase = false)) {
            val host = Uri.parse(url).host?.lowercase() ?: ""
            val siteHost = host.trimEnd('.')
            val isPtl = BrowserTab.isKnownHost(siteHost)
            // Before the tab switches from PTL browsing to outside mode, siteDomain is copied into
            // forwardedFrom so the last PTL site stays named. siteDomain changes only for PTL hosts,
            // mapped through the host-to-zone map and falling back to the host itself.
            if (!isPtl && !tab.isOutsideMode()) {
                tab.forwardedFrom.value = tab.siteName
            }
            tab.outsideMode.value = !isPtl
            if (isPtl) {
                tab.siteName = ZoneManager.buildHostToZoneMap()[siteHost] as String? ?: siteHost
            }
        }
        tab.url = BrowserTab.resolveKnownUrl(filtered)
        tab.loading.value = true
        tab.shieldState.value = if (filtered == url) {
            PageHelpers.classifySecurity(tab, url)
        } else {
            SiteSecurity.None
        }
        activity.onTabStateChanged(tab)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only main-frame failures replace the page; a failing image or script is ignored. For
        // zone hosts, a missing entry gives NoSuchPat, and a known one gives Network once
        // ZoneManager is ready or NoProxy before that.
        if (!request.isForMainFrame) return
        val host = request.url.host?.lowercase() ?: ""
        val kind = when {
            ZoneRegistry.isZone(host) && ZoneManager.requireZones().findEntry(host) == null -> ErrorKind.NoSuchPat
            ZoneRegistry.isZone(host) -> if (ZoneManager.ready) ErrorKind.Network else ErrorKind.NoProxy
            else -> ErrorKind.Network
        }
        PageHelpers.loadErrorPage(tab, request.url.toString(), kind, error.description?.toString() ?: "")
    }

    @Suppress("DEPRECATION")
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        val host = Uri.parse(error.url).host?.lowercase() ?: ""
        // A zone certificate is accepted when it is the local proxy's own certificate
        // (PTLS) or when the app verifies it against the root certificate itself.
        val certificate = error.certificate
        // Any step that yields no certificate, including a failed parse below API 29, leaves
        // serverCertificate null, and a null certificate is always refused.
        val serverCertificate: X509Certificate? = if (certificate == null) {
            null
        } else if (Build.VERSION.SDK_INT >= 29) {
            certificate.x509Certificate
        } else {
            // Before API 29 the certificate bytes are only reachable through the saved state.
            SslCertificate.saveState(certificate)?.getByteArray("x509-certificate")?.let { der ->
                runCatching {
                    CertificateFactory.getInstance("X.509")
                        .generateCertificate(ByteArrayInputStream(der)) as X509Certificate
                }.getOrNull()
            }
        }
        // PTLS means the server sent exactly the local proxy's certificate, compared byte for byte
        // on its DER encoding.
        val ptls = serverCertificate != null &&
                serverCertificate.encoded.contentEquals(ZoneManager.certificate.encoded)
        // Only zone hosts can pass. A PTLS match short-circuits; otherwise ZoneManager.trust
        // checks the leaf against the current zone name.
        val zoneCertOk = ZoneRegistry.isZone(host) && serverCertificate != null &&
                (ptls ||
                        ZoneManager.zoneTrust.verifyHostCertificate(
                            host = host,
                            leafCertificateDer = CertCodec.fromX509(serverCertificate),
                            zoneName = ZoneManager.requireZones().zone,
                        ))
        if (zoneCertOk) {
            Log.i("PatBrowser", "$host: " + if (ptls) "through PTLS" else "certificate checked against Lumora's root by the app")
            tab.handledHosts.add(host)
            // Either proceed or cancel is called on every path, so the WebView is never left
            // waiting on the handler.
            handler.proceed()
        } else {
            handler.cancel()
            Log.w("PatBrowser", "$host: certificate refused (${error.primaryError})")
            // Show the error page only for the tab's current host or when nothing is loaded yet.
            if (Uri.parse(tab.url).host == host || tab.url.isEmpty()) {
                PageHelpers.loadErrorPage(tab, error.url, ErrorKind.Certificate, "")
            }
        }
    }

    /**
     * Returning null lets WebView fetch the resource itself, so every early return below means an
     * ordinary network load.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val context = view.context.applicationContext
        val thirdPartyAllowed = activity.store.thirdPartyCookies.value
        // Only subresource GETs of zone hosts go through the site files, and only while
        // the local proxy is running.
        if (request.isForMainFrame || !request.method.equals("GET", ignoreCase = true)) return null
        // The sitefiles.off marker file is checked once and the result cached in
        // SiteCache.disabled; later requests skip the file check while that field is non-null.
        val disabled = SiteCache.disabled
            ?: File(context.filesDir, "sitefiles.off").exists().also { SiteCache.disabled = it }
        if (disabled) return null
        val url = request.url
        val host = url.host?.lowercase(Locale.ROOT) ?: return null
        if (url.scheme != "https" || !ZoneRegistry.isZone(host)) return null
        // A null proxy, server socket or port means the local proxy is not listening.
        if (ZoneManager.proxyServer?.serverSocket?.localPort == null) return null
        val headers = request.requestHeaders
        // Range requests and event streams are left to the network.
        if (headers.keys.any { it.equals("Range", ignoreCase = true) }) return null
        if (headers.entries.any {
                it.key.equals("Accept", ignoreCase = true) && it.value.contains("text/event-stream", ignoreCase = false)
            }) return null
        val refererHost = headers.entries
            .firstOrNull { it.key.equals("Referer", ignoreCase = true) }
            ?.value
            ?.let { Uri.parse(it).host }
            ?.lowercase(Locale.ROOT)
        // For example, with third-party cookies off, a request to one zone host that has a Referer
        // from another host gets cookiesAllowed = false.
        val cookiesAllowed = thirdPartyAllowed || refererHost == null || refererHost == host
        // I/O and runtime failures fall back to a network load rather than failing the
        // subresource.
        return try {
            SiteCache.loadResponse(context, url.toString(), headers, cookiesAllowed)
        } catch (e: IOException) {
            null
        } catch (e: RuntimeException) {
            null
        }
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        when (url.scheme?.lowercase()) {
            "http", "https" -> {
                var redirect: String? = null
                if (request.isForMainFrame) {
                    val zones = ZoneManager.requireZones()
                    // Only main-frame addresses are offered to ZoneLinks.resolveAddressUrl. When
                    // it returns an address, that address is loaded instead, while updateDomain
                    // still receives the original one.
                    redirect = ZoneLinks.resolveAddressUrl(url.toString(), zones::findEntry)
                }
                if (redirect != null) {
                    Log.i("PatBrowser", "${url.host}: opens ${Uri.parse(redirect).host} directly")
                    tab.updateDomain(url.toString())
                    view.loadUrl(redirect)
                    return true
                }
                if (ZoneRegistry.isZone(url.host)) {
                    if (request.isForMainFrame) tab.updateDomain(url.toString())
                } else if (request.isForMainFrame) {
                    // PTL hosts load in the tab without changing outsideMode.
                    if (BrowserTab.isKnownHost(url.host.orEmpty())) {
                        tab.updateDomain(url.toString())
                        return false
                    }
                    // A non-PTL address: unless the tab already browses outside or this
                    // is a redirect, open it in another app.
                    if (!tab.isOutsideMode() && !request.isRedirect) {
                        activity.openInExternalApp(url)
                        return true
                    }
                    // As in onPageStarted, siteDomain is saved into forwardedFrom before outside mode
                    // starts.
                    if (!tab.isOutsideMode()) tab.forwardedFrom.value = tab.siteName
                    tab.outsideMode.value = true
                }
                return false
            }
            "fp" -> {
                // Only a main-frame navigation with a user gesture is acted on. Every other fp
                // request falls through to return true and is dropped.
                if (request.isForMainFrame && request.hasGesture()) {
                    activity.openFennecPage(tab, url.toString())
                }
            }
            "ptl", "ptls", "pat" -> {
                if (request.isForMainFrame) {
                    // Addresses that PatUrls cannot convert to http are dropped. The rest go
                    // through checkUrlSafety, whose callback acts on this tab.
                    PatUrls.toHttpUrl(url.toString())?.let { httpUrl ->
                        activity.checkUrlSafety(httpUrl, TabActionCallback(activity, tab, httpUrl, 0))
                    }
                }
            }
            "pb" -> {
                // Not loaded.
            }
            "blob", "data", "about", "javascript" -> return false
            else -> try {
                // Intent URIs get CATEGORY_BROWSABLE and lose their component and selector, so
                // they can match only activities that accept browsable links and cannot name a
                // target class. Other schemes become a plain ACTION_VIEW.
                val intent = if (url.scheme == "intent") {
                    Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME).also {
                        it.addCategory(Intent.CATEGORY_BROWSABLE)
                        it.component = null
                        it.selector = null
                    }
                } else {
                    Intent(Intent.ACTION_VIEW, url)
                }
                activity.startActivity(intent)
            } catch (e: Exception) {
                // No app takes the address: open the intent's browser_fallback_url in this tab
                // if it is a web address.
                val fallback = runCatching {
                    Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME)
                        .getStringExtra("browser_fallback_url")
                }.getOrNull()
                // Only an http(s) fallback is loaded, and it goes into the tab that navigated.
                if (fallback != null && fallback.startsWith("http", ignoreCase = false)) {
                    activity.loadAddress(tab, fallback)
                }
            }
        }
        // true stops WebView from loading the address itself, and every branch that does not
        // return earlier ends here.
        return true
    }
}
