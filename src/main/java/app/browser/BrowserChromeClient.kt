/*
 * Bridges WebView page events to the owning BrowserTab and BrowserActivity. Popup requests become
 * new tabs or external app launches. Permission prompts from pages go through the activity's
 * request dialog, and the user's answer is passed back to WebView. Load progress and titles are
 * written into the tab's state. File-chooser callbacks and full-screen custom views are stored on
 * the activity so it can complete or dismiss them later.
 */
package app.browser

import android.Manifest
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Build
import android.os.Message
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.norrotia.browser.BrowserActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class BrowserChromeClient(
    private val tab: BrowserTab,
    private val activity: BrowserActivity
) : WebChromeClient() {

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // Returning false refuses the window, so popups opened by script without a user gesture
        // are dropped.
        if (!isUserGesture) return false

        // Popups to unknown hosts go to an external app instead of a new tab.
        val hitTestResult = view.hitTestResult
        val targetUrl = hitTestResult.extra
        if (targetUrl != null && targetUrl.startsWith("http")) {
            val uri = Uri.parse(targetUrl)
            val host = uri.host ?: ""
            // This only applies when the tab has no back history; a tab with history opens even
            // unknown-host popups as a new tab.
            if (!BrowserTab.isKnownHost(host) && !tab.canGoBack.value) {
                activity.openInExternalApp(uri)
                return false
            }
        }

        val newTab = activity.createTab(tab, null)
        // The new tab's WebView must be set on the transport before sendToTarget, which hands it
        // back to the WebView that asked for the popup.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = newTab.requireWebView()
        resultMsg.sendToTarget()
        return true
    }

    override fun onCloseWindow(window: WebView) {
        activity.closeTab(tab)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        tab.loadProgress.intValue = newProgress
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        val originHost = Uri.parse(origin).host ?: origin
        // The dialog shows only the host, but the full origin is passed back; the final false
        // tells WebView not to keep the decision, so the prompt appears again next time.
        activity.showRequestDialog(
            origin = originHost,
            permissionName = "your location",
            permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        ) { granted ->
            callback.invoke(origin, granted, false)
        }
    }

    // camera/mic from JS needs to become a concrete Android runtime permission.
    override fun onPermissionRequest(request: PermissionRequest) {
        val resources = request.resources

        // Only camera and microphone requests are handled; anything else is denied.
        val mediaResources = resources.filter {
            it == PermissionRequest.RESOURCE_VIDEO_CAPTURE ||
                    it == PermissionRequest.RESOURCE_AUDIO_CAPTURE
        }

        if (mediaResources.isEmpty()) {
            request.deny()
            return
        }

        // For example, resources [VIDEO, AUDIO, MIDI] filter to [VIDEO, AUDIO], giving "your
        // camera and microphone" and the CAMERA and RECORD_AUDIO permissions; only that filtered
        // pair is later granted.
        val permissionName = when {
            mediaResources.size == 2 -> "your camera and microphone"
            mediaResources[0] == PermissionRequest.RESOURCE_VIDEO_CAPTURE -> "your camera"
            else -> "your microphone"
        }

        val androidPermissions = mediaResources.map {
            if (it == PermissionRequest.RESOURCE_VIDEO_CAPTURE) Manifest.permission.CAMERA
            else Manifest.permission.RECORD_AUDIO
        }

        // Falls back to the whole origin string when the origin has no host.
        val originHost = request.origin.host ?: request.origin.toString()

        activity.showRequestDialog(
            origin = originHost,
            permissionName = permissionName,
            permissions = androidPermissions
        ) { granted ->
            if (granted) request.grant(mediaResources.toTypedArray())
            else request.deny()
        }
    }


    override fun onReceivedTitle(view: WebView, title: String?) {
        val url = view.url ?: ""
        // Pages with data: URLs keep the previous title.
        if (!url.startsWith("data:")) {
            tab.pageTitle.value = title ?: ""
        }
        // Runs on every title change, including on data: pages.
        activity.onTabStateChanged(tab)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // A pending callback is answered with null before it is replaced, so each chooser callback
        // is completed once.
        activity.fileChooserCallback?.onReceiveValue(null)
        activity.fileChooserCallback = filePathCallback
        return try {
            activity.filePickerLauncher.launch(fileChooserParams.createIntent())
            true
        } catch (_: ActivityNotFoundException) {
            // Returning false reports that no chooser was shown, so the stored callback is cleared
            // rather than left pending.
            activity.fileChooserCallback = null
            false
        }
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // Dismisses any current custom view first, so only one is attached to the decor view at a
        // time.
        activity.hideCustomView()
        activity.customView = view
        activity.customViewCallbackRef = callback
        (activity.window.decorView as FrameLayout).addView(
            view,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        // Insets controller implementation chosen by API level.
        val window = activity.window
        val keyboardController = activity.window.decorView
        val sdk = Build.VERSION.SDK_INT
        // One of three controller implementations is built from the window by API level (35 and
        // up, 30 to 34, below 30), then its two calls run in order.
        val insetsController: WindowInsetsControllerCompat = if (sdk >= 35) {
            WindowCompat.getInsetsController(window, keyboardController)
        } else if (sdk >= 30) {
            WindowCompat.getInsetsController(window, keyboardController)
        } else {
            WindowCompat.getInsetsController(window, keyboardController)
        }
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    override fun onHideCustomView() {
        activity.hideCustomView()
    }
}
