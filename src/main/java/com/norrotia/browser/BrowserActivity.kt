package com.norrotia.browser

import app.browser.BrowserTask
import app.browser.BrowserCallbacks
import app.browser.BrowserChromeClient
import core.BrowserScreen
import app.browser.BrowserTab
import app.browser.BrowserWebClient
import app.browser.DownloadEntry
import app.browser.DownloadHandler
import app.browser.DownloadTask
import app.browser.FileChooserCallback
import app.browser.FindResultListener
import app.browser.OpenUrlAction
import app.browser.PendingRequest
import app.browser.ResultCallback
import app.browser.SidebarSection
import app.browser.UpdateCheckTask
import app.browser.UrlSubmitAction
import app.browser.ActionRunner
import app.data.BrowserStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.relay.FennecRelay
import app.core.AppHelpersKt.createPageState
import helpers.loadCertificates
import app.ui.TogetherLinks.split as parseAddress
import app.proxy.NewerVersionInfo
import app.proxy.PatUrls
import app.proxy.ProxyServer
import app.proxy.TlsIdentityLoader
import app.proxy.UpdateChecker
import app.proxy.ZoneManager
import app.proxy.ZoneList
import app.proxy.PtlsProxyHandler
import app.proxy.ZoneRefreshTask
import app.proxy.ZoneRegistry
import app.tasks.DispatchRunnable
import app.norrotia.web.PageHelpers.applySettings as applyStoreSettings
import app.browser.bridge.BrowserStateHolder
import tasks.ContextTask
import tasks.InlineExecutor
import util.ServerTask
import util.ZoneHook
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.json.JSONArray
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature

class BrowserActivity : ComponentActivity() {

    /**
     * Order here is display order. New tabs go right after the tab that opened them, or at the end
     * when nothing opened them.
     */
    @JvmField val tabs = mutableStateListOf<BrowserTab>()
    var currentTab: BrowserTab? by mutableStateOf(null)
    @JvmField val pendingLoad = mutableStateOf<SidebarSection?>(null)
    @JvmField val findBarOpen = mutableStateOf(false)
    @JvmField val pendingDialog = mutableStateOf<PendingRequest?>(null)
    var refreshTick by mutableStateOf(0)
    /**
     * The resulting value is cast to String. It is passed to createPageState, compared as a
     * version in getAvailableUpdate, and must be non-empty before an update check starts.
     */
    val appVersion = lazy(BrowserTask(this, 2))
    /**
     * Stays null until set from outside this class. While it is null, loadAddress queues WebView
     * loads instead of opening them.
     */
    @JvmField val proxyReady = mutableStateOf<Boolean?>(null)
    @JvmField val menuOpen = mutableStateOf(false)
    @JvmField val addressPrefill = mutableStateOf<String?>(null)
    /**
     * Starts at 1 and is post-incremented for every tab made by addTab, createTab or
     * openFennecPage, so tab ids are never reused within one activity instance.
     */
    var tabSwitchCounter = 1L
    val urlSubmitQueue = ArrayList<ActionRunner>()
    var customViewCallbackRef: WebChromeClient.CustomViewCallback? = null
    @JvmField var customView: View? = null
    /**
     * Both launchers are registered in field initializers, which runs before the activity reaches
     * STARTED, as registerForActivityResult requires.
     */
    val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 0) as ActivityResultCallback<ActivityResult>)
    @JvmField val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ResultCallback(this, 1) as ActivityResultCallback<Map<String, Boolean>>)
    /**
     * Added to ZoneManager.zones in onCreate and removed in onDestroy, so the process-wide list
     * does not keep holding a destroyed activity.
     */
    val proxyListener = BrowserTask(this, 3)
    /**
     * Mirrors the resume state so that selectTab can activate a newly selected page tab only while
     * the activity is in the foreground.
     */
    var isTabResumed = false
    @JvmField var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    @JvmField var webViewClientFactory: ((Any?) -> Unit)? = null
    lateinit var store: BrowserStore
    lateinit var downloads: BrowserStateHolder

    /**
     * Returns the store's available update only when UpdateChecker.isNewer says its version is
     * newer than the appVersion string. Otherwise, including when no update is stored, it returns
     * null.
     */
    fun getAvailableUpdate(): NewerVersionInfo? {
        val value = store.updateInfo.value
        if (value != null && UpdateChecker.isNewer(value.version, appVersion.value as String)) {
            return value
        }
        return null
    }

    fun showRequestDialog(origin: String, permissionName: String, permissions: List<String>, callback: (Boolean) -> Unit) {
        // Setting pendingDialog is the only step. Because the field is Compose state, the screen
        // observes the new request, and the chosen option reaches callback through
        // FileChooserCallback.
        val dialog = PendingRequest(origin, permissionName, FileChooserCallback(this, callback, permissions, 0))
        pendingDialog.value = dialog
    }

    fun setPendingLoad(section: SidebarSection?) {
        pendingLoad.value = section
    }

    /**
     * Run on the UI thread after a zone change (proxyListener) and after each download: bumps the
     * refreshTick tick so the screen reads the zone and download state again.
     */
    fun bumpRefreshTick() {
        refreshTick = refreshTick + 1
    }

    fun onTabStateChanged(tab: BrowserTab) {
        refreshTick = refreshTick + 1
    }

    /**
     * The fallback selection is worked out after removal. With [A, B, C] and B current and
     * parentless, index 1 becomes 0, so A is selected. Closing current A at index 0 gives -1,
     * which is clamped to 0, so B is selected.
     */
    fun closeTab(tab: BrowserTab) {
        var index = tabs.indexOf(tab)
        if (index < 0) return
        tabs.removeAt(index)
        tab.destroyTab()
        // Closing the last tab leaves one fresh blank WebView tab. It is not selected here but is
        // picked up below, because the clamped index then points at it.
        if (tabs.isEmpty()) {
            createTab(null, null)
        }
        if (currentTab === tab) {
            // Prefer the tab this one was opened from, else its left neighbour.
            var next = tabs.firstOrNull { it.tabId == tab.parentTabId }
            if (next == null) {
                index--
                if (index < 0) index = 0
                next = tabs[index.coerceAtMost(tabs.lastIndex)]
            }
            selectTab(next)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Remote WebView debugging is turned on only for builds marked debuggable.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // ZoneManager outlives the activity. The instance == null check under the lock makes
        // certificate loading, TLS identity setup, hook installation and the refresh schedule
        // happen once per process, even when the activity is recreated.
        synchronized(ZoneManager.instance) {
            if (ZoneManager.zones == null) {
                ZoneManager.zones = ZoneList(File(filesDir, "pat"))
                ZoneManager.zoneTrust = loadCertificates(
                    resources.openRawResource(R.raw.proxy_ca),
                    resources.openRawResource(R.raw.proxy_cert)
                )
                val sslCtx = TlsIdentityLoader.loadOrCreateSslContext(File(filesDir, "pat/local"))
                ZoneManager.sslContext = sslCtx.first
                ZoneManager.certificate = sslCtx.second
                PatUrls.hostLookup = ZoneHook(15)
                PtlsProxyHandler.log = ZoneHook(16)
                // Runs the refresh at once and then every 10 minutes after each run finishes.
                ZoneManager.scheduler.scheduleWithFixedDelay(ZoneRefreshTask(1), 0L, 10L, TimeUnit.MINUTES)
            }
        }

        store = BrowserStore(this)
        downloads = BrowserStateHolder(this, store, BrowserTask(this, 3))
        ZoneManager.listeners.add(proxyListener)
        val onProxyReady = BrowserCallbacks(this, 0)
        // Start the local proxy once and route WebView traffic through it.
        synchronized(ZoneManager.instance) {
            // A proxy that is already running is reused, so onProxyReady fires at once with true.
            // Without PROXY_OVERRIDE support it fires with false and no server is started.
            if (ZoneManager.proxyServer != null) {
                onProxyReady(true)
            } else if (!WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
                onProxyReady(false)
            } else {
                ZoneManager.reverseBypassSupported = WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE_REVERSE_BYPASS)
                val server = ProxyServer(ZoneManager.requireZones(), !ZoneManager.reverseBypassSupported, ZoneManager.sslContext)
                // The server runs on a daemon accept thread, so it does not keep the process
                // alive. Its bound local port is the one handed to the WebView proxy override.
                thread(isDaemon = true, name = "pat-proxy-accept", block = ServerTask(4, server))
                ZoneManager.proxyServer = server
                ProxyController.getInstance().setProxyOverride(
                    ZoneManager.createLocalRules(server.serverSocket.localPort),
                    InlineExecutor(1),
                    DispatchRunnable(14, onProxyReady)
                )
            }
        }

        val sp = store.prefs as SharedPreferences
        // A missing or malformed saved list falls back to no URLs and index 0 instead of failing
        // onCreate.
        val session = runCatching {
            val json = sp.getString("tabs", "[]")
            val arr = JSONArray(json)
            val list = (0 until arr.length()).map { arr.getString(it) }
            Pair(list, sp.getInt("currentTab", 0))
        }.getOrDefault(Pair(emptyList(), 0))
        val sessionUrls = session.first
        val sessionIndex = session.second

        for (url in sessionUrls) {
            if (url.startsWith("fp://")) {
                val tab = addTab(null, null)
                tab.pendingUrl = url
            } else {
                val tab = createTab(null, null)
                tab.pendingUrl = if (url.startsWith("http")) url else null
            }
        }
        if (tabs.isEmpty()) {
            createTab(null, null)
        }
        // This clamps a stale index. Three saved tabs with currentTab 7 select index 2.
        val safeIndex = sessionIndex.coerceIn(0, tabs.lastIndex)
        selectTab(tabs[safeIndex])

        handleIntent(intent)

        setContent {
            BrowserScreen(this@BrowserActivity)
        }

        onBackPressedDispatcher.addCallback(this) { BrowserCallbacks(this@BrowserActivity, 1)(null) }

        // 43,200,000 ms is 12 hours since the last recorded check, and appVersion must have yielded
        // a non-empty string.
        if (System.currentTimeMillis() - (store.prefs as SharedPreferences).getLong("updateCheckedAt", 0L) >= 43_200_000L
            && (appVersion.value as String).isNotEmpty()
        ) {
            Thread(UpdateCheckTask(this, 1)).apply { isDaemon = true }.start()
        }
    }

    override fun onDestroy() {
        // The listener is unregistered before the tabs are destroyed.
        ZoneManager.listeners.remove(proxyListener)
        for (tab in tabs) tab.destroyTab()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        isTabResumed = false
        currentTab?.pageTab?.setActive(false)
        if (FennecRelay.initialized) {
            val appCtx = applicationContext
            Thread(ContextTask(appCtx, 2)).start()
        }
        val prefs = store
        // A tab that was never loaded keeps its pendingUrl, so the saved list matches what would
        // be restored even for tabs that were never opened this session.
        val urls = tabs.map { tab -> tab.pendingUrl ?: tab.pageTab?.currentUrl ?: tab.getUrl() }
        // Writes 0 when there is no current tab or it is no longer in the list.
        val ci = (currentTab?.let { tabs.indexOf(it) } ?: -1).coerceAtLeast(0)
        (prefs.prefs as SharedPreferences).edit()
            .putString("tabs", JSONArray(urls).toString())
            .putInt("currentTab", ci)
            .apply()
        // Flushes cookies to storage while pausing, because the process may be killed after this
        // point.
        CookieManager.getInstance().flush()
    }

    override fun onResume() {
        super.onResume()
        isTabResumed = true
        currentTab?.pageTab?.setActive(true)
    }

    fun handleIntent(intent: Intent?) {
        // The probe extra is recorded even when the intent carries no data URI.
        intent?.getStringExtra("fennec_probe")?.let { FennecRelay.lastNetworkKey = it }
        val uri = intent?.data ?: return
        if (intent?.action != Intent.ACTION_VIEW) return
        if (uri.scheme.equals("fp", ignoreCase = true)) {
            if (!FennecRelay.isEnabled(this)) {
                showToast("Fennec pages are off. Settings turns them on.")
                return
            }
            // Reuses the current tab only when it is a completely blank WebView tab: no URL,
            // nothing pending and no page-state view. Otherwise a new page-state tab is added and
            // selected.
            val activeTab = currentTab
                ?.takeIf { it.getUrl().isEmpty() && it.pendingUrl == null && it.pageTab == null }
            if (activeTab != null) {
                openFennecPage(activeTab, uri.toString())
            } else {
                val tab = addTab(null, null)
                selectTab(tab)
                tab.pageTab?.navigate(uri.toString())
            }
            return
        }
        val url = when (uri.scheme?.lowercase()) {
            "pat", "ptl", "ptls" -> PatUrls.toHttpUrl(uri.toString()) ?: return
            "http", "https" -> {
                val text = uri.toString()
                var mapped: String? = null
                // Gateway links that point at a zone host open directly over https.
                val prefix = (PatUrls.openUrlPrefixes as List<String>).firstOrNull { text.startsWith(it, ignoreCase = true) }
                if (prefix != null) {
                    val rest = text.substring(prefix.length)
                    var end = rest.indexOfFirst { it == '/' || it == '?' || it == '#' }
                    if (end < 0) end = rest.length
                    val host = rest.substring(0, end).lowercase().trimEnd('.')
                    if (ZoneRegistry.isZone(host)) {
                        val path = rest.substring(end)
                        mapped = "https://" + host + (if (!path.startsWith("/")) "/$path" else path)
                    }
                }
                mapped ?: text
            }
            else -> return
        }
        // Every non-fp address goes through checkUrlSafety, which runs OpenUrlAction only on the
        // zone path and otherwise may hand the URL to another app.
        checkUrlSafety(url, OpenUrlAction(this, url, 0))
    }

    fun hideCustomView() {
        // Does nothing when no custom view is showing. The view is removed before the callback is
        // told, and then the system bars are shown again.
        val view = customView ?: return
        (window.decorView as FrameLayout).removeView(view)
        customView = null
        customViewCallbackRef?.onCustomViewHidden()
        customViewCallbackRef = null
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }

    fun addTab(from: BrowserTab?, url: String?): BrowserTab {
        val newTab = createPageState(this, tabSwitchCounter++, from?.tabId, this, appVersion.value as String)
        // When from is no longer in the list, indexOf gives -1 and the new tab goes in at position
        // 0. The coerceAtMost call keeps the position within add's allowed range.
        val insertIdx = if (from != null) tabs.indexOf(from) + 1 else tabs.size
        tabs.add(insertIdx.coerceAtMost(tabs.size), newTab)
        // Only tabs opened from another tab are selected. Session restore and closeTab's
        // replacement tab are left unselected.
        if (from != null) selectTab(newTab)
        if (url != null) {
            newTab.pageTab?.navigate(url)
        }
        return newTab
    }

    fun createTab(from: BrowserTab?, url: String?): BrowserTab {
        val id = tabSwitchCounter++
        val wv = WebView(this).apply {
            // -1 in both directions is MATCH_PARENT, so the WebView fills its container.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }
        val tab = BrowserTab(id, wv, from?.tabId, null)
        wv.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = false
            setBuiltInZoomControls(true)
            setDisplayZoomControls(false)
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = false
            allowContentAccess = false
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
            userAgentString = userAgentString + " NorrotiaBrowser/0.1"
        }
        // Store-driven settings are applied after the fixed settings above, so they can override
        // them.
        applyStoreSettings(tab, store)
        val cookieMgr = CookieManager.getInstance()
        cookieMgr.setAcceptThirdPartyCookies(wv, store.thirdPartyCookies.value)
        wv.webViewClient = BrowserWebClient(tab, this)
        wv.webChromeClient = BrowserChromeClient(tab, this)
        wv.setDownloadListener(DownloadHandler(this))
        wv.setFindListener(FindResultListener(tab))
        val idx = if (from != null) tabs.indexOf(from) + 1 else tabs.size
        tabs.add(idx.coerceAtMost(tabs.size), tab)
        if (from != null) selectTab(tab)
        if (url != null) loadAddress(tab, url)
        return tab
    }

    fun loadAddress(tab: BrowserTab, address: String) {
        if (address.startsWith("fp://", ignoreCase = true)) {
            openFennecPage(tab, address)
            return
        }
        // A page-state tab cannot show a normal address. The address opens in a new WebView tab
        // beside it, which createTab selects because from is non-null.
        if (tab.pageTab != null) {
            createTab(tab, address)
            return
        }
        // The tab shows the parsed address before the load starts, even when the load is queued
        // below.
        tab.setUrl(parseAddress(address).first)
        if (proxyReady.value != null) {
            tab.openUrl(address)
            return
        }
        // Loads wait until the proxy reports whether it is ready.
        urlSubmitQueue.add(ActionRunner(0, tab, address))
    }

    fun openFennecPage(from: BrowserTab, url: String) {
        if (!FennecRelay.isEnabled(this)) {
            showToast("Fennec pages are off. Settings turns them on.")
            return
        }
        // An address ending in "#sha256=" followed by 64 hex characters is treated as a download,
        // not a page.
        if (Regex("#sha256=[0-9a-fA-F]{64}\$").containsMatchIn(url.trim())) {
            startFennecDownload(url)
            return
        }
        val pt = from.pageTab
        if (pt != null) {
            from.pendingUrl = null
            pt.navigate(url)
            return
        }
        // A blank WebView tab that was not opened from another tab is swapped in place for a
        // page-state tab, so the list keeps its position. The old WebView is destroyed only after
        // the replacement is selected.
        if (from.getUrl().isEmpty() && from.pendingUrl == null && from.parentTabId == null) {
            val idx = tabs.indexOf(from)
            if (idx < 0) return
            val replacement = createPageState(this, tabSwitchCounter++, null, this, appVersion.value as String)
            tabs[idx] = replacement
            selectTab(replacement)
            from.destroyTab()
            replacement.pageTab?.navigate(url)
        } else {
            addTab(from, url)
        }
    }

    fun startFennecDownload(url: String) {
        if (!FennecRelay.isEnabled(this)) {
            showToast("Fennec pages are off. Settings turns them on.")
            return
        }
        // The saved entry and its file name use the address without its fragment, while
        // DownloadTask receives the original url, fragment included.
        val cleanUrl = url.substringBefore('#')
        val name = Uri.parse(cleanUrl).lastPathSegment
            ?.takeUnless { it.isBlank() }
            ?: "download"
        val entry = DownloadEntry(name, cleanUrl, "Downloading over Fennec", "", System.currentTimeMillis())
        val downloadStore = downloads.store
        // The new entry is put first and saved before the worker thread starts, so it is already
        // listed while the download runs.
        downloadStore.downloads.add(0, entry)
        downloadStore.saveDownloads()
        thread(name = "fennec-download") { DownloadTask(downloads, entry, url, name).invoke() }
        showToast("Downloading $name over Fennec")
    }

    fun openInExternalApp(uri: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE))
        } catch (e: ActivityNotFoundException) {
            showToast("No browser on this phone can open ${uri.host}")
        }
    }

    /**
     * Zone hosts run callback at once. A dotted host whose TLD matches tldPattern is looked up on
     * the scheduler, but only when the zone data was fetched at least 30 s ago. Every other case,
     * including a recent fetch, opens the URL in another app.
     */
    fun checkUrlSafety(url: String, callback: () -> Any?) {
        val host = Uri.parse(url).host.orEmpty().lowercase().trimEnd('.')
        if (ZoneRegistry.isZone(host)) {
            callback()
            return
        }
        val label = host.substringAfterLast('.')
        if (host.contains('.') && ZoneRegistry.tldPattern.matches(label)) {
            val now = System.currentTimeMillis()
            if (now - ZoneManager.requireZones().lastFetch >= 30_000L) {
                ZoneManager.scheduler.execute(DispatchRunnable(15, UrlSubmitAction(callback, this, host, url)))
                return
            }
        }
        openInExternalApp(Uri.parse(url))
    }

    fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    fun selectTab(tab: BrowserTab) {
        if (findBarOpen.value) {
            // An empty find query clears the outgoing tab's find-in-page results when the find bar
            // was open.
            currentTab?.pageTab?.find("", 0)
        }
        currentTab?.pageTab?.setActive(false)
        currentTab = tab
        // The new tab is made active only if the activity is resumed.
        tab.pageTab?.setActive(isTabResumed)
        // Selecting a restored tab is what triggers its deferred load. pendingUrl is not cleared
        // here, so WebView tabs keep it until cleared elsewhere.
        tab.pendingUrl?.let { loadAddress(tab, it) }
        findBarOpen.value = false
    }
}
