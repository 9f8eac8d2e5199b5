/*
 * Dispatches numbered browser actions to the activity through one callable. invoke picks the
 * action by taskId and returns Unit for side-effect actions, the app version string for id 2, and
 * the input method service for any unlisted id. Actions that touch windows or tabs at the activity
 * level are posted with runOnUiThread, while the rest run on the calling thread.
 */
package app.browser

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import app.relay.FennecRelay
import com.norrotia.browser.BrowserActivity
import java.io.File

class BrowserTask(private val activity: BrowserActivity, private val taskId: Int) : () -> Any {
    override fun invoke(): Any =
        when(taskId) {
            0 -> Unit.also {
                activity.runOnUiThread(activity :: finishAndRemoveTask)
            }
            1 -> Unit.also {
                File(activity.applicationContext.cacheDir, "sites").deleteRecursively()
                // Resets the cache id counter after the sites folder is deleted, so new entries
                // start numbering at 0.
                SiteCache.nextId.set(0L)
                activity.applicationContext.run {
                    // The pages file is deleted while holding the same lock as other code that
                    // synchronizes on it.
                    synchronized(FennecRelay.storeLock) {
                        FennecRelay.pagesFile(this).delete()
                    }
                }
            }
            2 ->
                runCatching {
                    // A failed lookup or a null versionName yields "".
                    activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
                }.getOrNull() ?: ""
            3 -> Unit.also {
                activity.runOnUiThread(activity :: bumpRefreshTick)
            }
            4 -> Unit.also { activity.menuOpen.value = false }
            5 -> Unit.also { activity.menuOpen.value = true }
            6 -> Unit.also { activity.setPendingLoad(SidebarSection.Tabs) }
            7 -> Unit.also { activity.setPendingLoad(SidebarSection.Bookmarks) }
            8 -> Unit.also { activity.setPendingLoad(null) }
            9 -> Unit.also { activity.currentTab?.let { activity.loadAddress(it, "https://domains.example/") } }
            10 -> Unit.also { activity.openInExternalApp(Uri.parse("https://network.example/")) }
            11 -> Unit.also { runCatching { activity.startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)) } }
            12 -> Unit.also {
                activity.store.run {
                    history.clear()
                    // Both the in-memory list and the stored "history" preference are emptied, so
                    // a later reload also finds no history.
                    (prefs as SharedPreferences).edit().putString("history", "[]").apply()
                }
            }
            13 -> Unit.also {
                // The new tab is created with no parent tab.
                activity.selectTab(activity.createTab(null, null))
                activity.setPendingLoad(null)
            }
            else -> activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
}
