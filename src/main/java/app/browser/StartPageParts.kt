/*
 * The start page and panel pieces StartPage.kt calls that the Java files already draw: the ending
 * chips (DomainSuggestions), the panel bodies and headers (BrowserPanelContent ids, HistoryContent,
 * SettingsScreen), and the start page's actions joined to the activity's
 * lambdas (BrowserTask, OpenUrlAction, UriOpenAction, LoadSitesCoroutine).
 */
@file:JvmName("StartPageParts")
package app.browser

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.browser.FindBarComponents.bodyTextStyle
import app.proxy.NewerVersionInfo
import com.norrotia.browser.BrowserActivity
import java.text.DateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** One ".ending" chip per active zone ending, inside the start page's FlowRow. */
@Composable
fun FlowRowScope.showEndingChips(activity: BrowserActivity) {
    DomainSuggestions(activity).invoke(this, currentComposer, 0)
}

@Composable
fun showHistoryItems(activity: BrowserActivity, format: DateFormat) {
    HistoryContent(activity, format, 1).invoke(currentComposer, 0)
}

/** The History panel's "Clear" header action. */
@Composable
fun showHistoryContent(activity: BrowserActivity) {
    BrowserPanelContent(activity, 5).invoke(currentComposer, 0)
}

/** The Tabs panel's "New tab" header button. */
@Composable
fun showTabActions(activity: BrowserActivity) {
    BrowserPanelContent(activity, 8).invoke(currentComposer, 0)
}

/** The Tabs panel's list of tab cards. */
@Composable
fun showTabList(activity: BrowserActivity) {
    BrowserPanelContent(activity, 9).invoke(currentComposer, 0)
}

@Composable
fun showBookmarkList(activity: BrowserActivity) {
    BrowserPanelContent(activity, 2).invoke(currentComposer, 0)
}

/** The Downloads panel's header button that opens the system downloads. */
@Composable
fun showDownloadActions(activity: BrowserActivity) {
    BrowserPanelContent(activity, 3).invoke(currentComposer, 0)
}

@Composable
fun showDownloadList(activity: BrowserActivity) {
    BrowserPanelContent(activity, 4).invoke(currentComposer, 0)
}

@Composable
fun showSettingsItems(activity: BrowserActivity, clearing: MutableState<Boolean>, checkingUpdate: MutableState<Boolean>) {
    SettingsScreen(activity, checkingUpdate, clearing).invoke(currentComposer, 0)
}

fun closePanel(activity: BrowserActivity) {
    BrowserTask(activity, 8).invoke()
}

/** Opens the address in the blank current tab (or a new one). */
fun loadAddress(activity: BrowserActivity, address: String) {
    OpenUrlAction(activity, address, 0).invoke()
}

fun openRegistration(activity: BrowserActivity) {
    BrowserTask(activity, 9).invoke()
}

fun openAbout(activity: BrowserActivity) {
    BrowserTask(activity, 10).invoke()
}

/** Opens the update's download address in the user's usual browser. */
fun startFennecDownload(activity: BrowserActivity, update: NewerVersionInfo) {
    UriOpenAction(activity, update, 1).invoke()
}

fun openInFennec(activity: BrowserActivity, host: String) {
    OpenUrlAction(activity, host, 1).invoke()
}

/** Fetches the Fennec site list off the main thread and shows it. */
@Suppress("UNCHECKED_CAST")
suspend fun refreshFennecSites(activity: BrowserActivity, sites: MutableState<List<String>>) {
    val load = LoadSitesCoroutine(activity, null) as suspend CoroutineScope.() -> Any?
    sites.value = withContext(Dispatchers.IO, load) as List<String>
}
