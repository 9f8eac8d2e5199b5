/*
 * The activity and tab members BrowserComposables.kt calls, joined to the actions the Java files
 * already have: BrowserTask (menu, panels), MenuAction (menu rows), ToolbarAction (bookmark, share,
 * desktop, domain shop), NavigationAction and PageControlAction (page moves), FindCloseAction
 * (back to the forwarding site).
 */
package app.core

import androidx.compose.runtime.MutableState
import app.browser.Bookmark
import app.browser.BrowserTab
import app.browser.BrowserTask
import app.browser.FindCloseAction
import app.browser.MenuAction
import app.browser.NavigationAction
import app.browser.PageControlAction
import app.browser.ToolbarAction
import app.relay.PageStatus
import com.norrotia.browser.BrowserActivity

fun BrowserActivity.toggleMenu() { BrowserTask(this, if (menuOpen.value) 4 else 5).invoke() }
fun BrowserActivity.closeMenu() { BrowserTask(this, 4).invoke() }
fun BrowserActivity.showTabs() { BrowserTask(this, 6).invoke() }
fun BrowserActivity.openBookmarks() { BrowserTask(this, 7).invoke() }

fun BrowserActivity.openNewTab() { MenuAction(this, {}, 0).invoke() }
fun BrowserActivity.openHistory() { MenuAction(this, {}, 1).invoke() }
fun BrowserActivity.openDownloads() { MenuAction(this, {}, 2).invoke() }
fun BrowserActivity.openFindInPage() { MenuAction(this, {}, 3).invoke() }
fun BrowserActivity.openSettings() { MenuAction(this, {}, 4).invoke() }

fun BrowserActivity.toggleBookmark(tab: BrowserTab) { ToolbarAction(this, tab, {}, 0).invoke() }
fun BrowserActivity.share(tab: BrowserTab) { ToolbarAction(this, tab, {}, 1).invoke() }
fun BrowserActivity.toggleDesktopMode(tab: BrowserTab) { ToolbarAction(this, tab, {}, 2).invoke() }
fun BrowserActivity.openDomainShop(tab: BrowserTab) { ToolbarAction(this, tab, {}, 3).invoke() }

/** Loads the PTL site the tab was forwarded from (kept in forwardedFrom), which ends outside mode. */
fun BrowserActivity.leaveForwardedSite(tab: BrowserTab) { FindCloseAction(this, tab, 1).invoke() }

/** Index of the current tab in the tab list, -1 without one. */
val BrowserActivity.currentTabIndex: Int get() = tabs.indexOf(currentTab)

/** The bookmarked addresses. */
@Suppress("UNCHECKED_CAST")
val BrowserActivity.bookmarks: List<String> get() = (store.bookmarks as List<Bookmark>).map { it.url }

/** The together session of the tab: its together link. */
val BrowserTab.togetherSession: MutableState<*> get() = togetherLink
fun BrowserTab.leaveTogether() { PageControlAction(this, 2).invoke() }
fun BrowserTab.goForward() { PageControlAction(this, 1).invoke() }

/** Both stop (while loading) and reload (otherwise) are NavigationAction kind 1. */
fun BrowserTab.stop() { NavigationAction(this, {}, 1).invoke() }
fun BrowserTab.reload() { NavigationAction(this, {}, 1).invoke() }

/** The error of a Fennec page that failed to come; null otherwise. */
val BrowserTab.loadError: String? get() = pageTab?.currentPage?.takeIf { it.mode == PageStatus.Failed }?.error

/** A Fennec tab shows an engine page rather than a web page. */
val BrowserTab.internalPage: Any? get() = pageTab
