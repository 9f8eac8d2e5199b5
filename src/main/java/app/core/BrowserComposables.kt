/*
 * Draws the browser's toolbar, menu sheet, banners and tiles with Compose, and gathers standalone
 * helper routines in one companion object. The composables read live state from the activity and
 * the current tab and send every tap back to activity or tab methods. They keep no state of their
 * own beyond remembered animation frames, settings reads and interaction sources. The other
 * helpers cover accessibility collection-item reporting, a polynomial least-squares fit, pointer
 * velocity tracking, scroll constraint checks, bring-into-view dispatch and lazy factories.
 * parseZone verifies an Ed25519 signature over a raw zone document before parsing its
 * certificates, gateways, endings, names and keys into a NameList.
 */
package app.core

import android.provider.Settings
import android.view.accessibility.AccessibilityNodeInfo
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.modifier.ModifierLocal
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.nearestAncestor
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.browser.FindBarComponents.bodyTextStyle as BaseTextStyle
import app.browser.BrowserPalette
import app.browser.BrowserTab
import app.browser.IconPaths
import app.browser.PathIcon
import app.browser.ToolbarIconButton
import app.browser.animateLogoFrames
import app.proxy.ZoneManager
import app.proxy.PatRecord
import app.proxy.NameList
import app.proxy.ZoneRegistry
import com.norrotia.browser.BrowserActivity
import org.bouncycastle.math.ec.rfc8032.Ed25519
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.DateFormat
import java.time.Instant
import java.util.Base64
import java.util.Date
import kotlin.math.abs

/**
 * Holds every helper in the companion object, so callers use them without an instance; subclasses
 * supply only the two key-event members at the end.
 */
abstract class BrowserComposables {

    companion object {

        @JvmStatic
        @Composable
        fun Toolbar(activity: BrowserActivity) {
            // With no current tab the composable returns before emitting anything, so no toolbar
            // is drawn at all.
            val tab = activity.currentTab ?: return
            Column(Modifier.fillMaxWidth().background(BrowserPalette.surface)) {
                Spacer(Modifier.fillMaxWidth().height(1.dp).background(BrowserPalette.divider))
                Row(
                    Modifier.fillMaxWidth().height(62.dp).padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Back and Forward are enabled from the tab's canGoBack and canGoForward
                    // values; the toolbar re-reads them whenever it recomposes.
                    ToolbarIconButton(IconPaths.back, "Back", BrowserPalette.icon, 48.dp, tab.canGoBack.value, onClick = { tab.goBack() })
                    ToolbarIconButton(IconPaths.forward, "Forward", BrowserPalette.icon, 48.dp, tab.canGoForward.value, onClick = { tab.goForward() })
                    val menuShape = RoundedCornerShape(14.dp)
                    // The menu button's border reflects menuOpen: 2dp in the accent colour while
                    // the menu is open, 1dp in the divider colour otherwise.
                    Box(
                        Modifier.size(64.dp, 48.dp)
                            .clip(menuShape)
                            .background(BrowserPalette.surfaceRaised)
                            .border(
                                if (activity.menuOpen.value) 2.dp else 1.dp,
                                if (activity.menuOpen.value) BrowserPalette.accent else BrowserPalette.divider,
                                menuShape
                            )
                            .clickable(onClickLabel = "Corvane menu", role = Role.Button) { activity.toggleMenu() },
                        contentAlignment = Alignment.Center
                    ) {
                        // The logo is animated while the tab loads and doubles as the menu
                        // button's content, with the same label as the click action.
                        LoadingLogo(tab.isLoading, 40.dp, "Corvane menu")
                    }
                    // The counter shows the activity's whole tab list size, not anything about the
                    // current tab.
                    TabCounter(activity.tabs.size) { activity.showTabs() }
                    ToolbarIconButton(IconPaths.bookmark, "Bookmarks", BrowserPalette.icon, 48.dp, onClick = { activity.openBookmarks() })
                }
            }
        }

        @JvmStatic
        @Composable
        fun ForwardedBanner(activity: BrowserActivity, tab: BrowserTab) {
            // The banner needs all four conditions: a forwarded tab, a non-empty origin name, no
            // load error and a URL starting with "http" (which also matches "https"); if any
            // fails, nothing is drawn.
            if (!tab.isOutsideMode() || tab.forwardedFrom.value.isEmpty() || tab.loadError != null || !tab.url.startsWith("http")) return
            Row(
                Modifier.fillMaxWidth().background(BrowserPalette.surfaceRaised).padding(horizontal = 14.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PathIcon(IconPaths.logo, BrowserPalette.accent, size = 20.dp)
                Text(
                    "You're on " + tab.host + " for " + tab.forwardedFrom.value + ". You'll be back on " +
                        tab.forwardedFrom.value + " when you're done.",
                    Modifier.weight(1f),
                    style = BaseTextStyle.copy(fontSize = 13.sp, lineHeight = 18.sp)
                )
                val buttonShape = RoundedCornerShape(8.dp)
                // Leaving acts on the tab passed in, not on activity.currentTab, so the caller
                // must pass the tab the banner belongs to.
                Box(
                    Modifier.heightIn(min = 40.dp)
                        .clip(buttonShape)
                        .border(1.dp, BrowserPalette.outline, buttonShape)
                        .clickable(role = Role.Button) { activity.leaveForwardedSite(tab) }
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text("Back", style = BaseTextStyle.copy(fontWeight = FontWeight.Medium))
                }
            }
        }

        @JvmStatic
        @JvmName("MenuRow")
        @Composable
        fun MenuRow(
            label: String,
            icon: List<String>,
            subtitle: String = "",
            tint: Color = BrowserPalette.textSecondary,
            onClick: () -> Unit
        ) {
            // Each row is at least 48dp tall. The label is cut to one ellipsized line so a long
            // label cannot push the subtitle off the row.
            Row(
                Modifier.fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(role = Role.Button, onClick = onClick)
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PathIcon(icon, tint, size = 22.dp)
                Text(
                    label,
                    Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BaseTextStyle.copy(fontWeight = FontWeight.Medium)
                )
                // An empty subtitle, the default, draws no second text at all.
                if (subtitle.isNotEmpty()) {
                    Text(subtitle, style = BaseTextStyle.copy(color = BrowserPalette.textMuted, fontSize = 12.sp))
                }
            }
        }

        @JvmStatic
        @Composable
        fun BrowserMenu(activity: BrowserActivity, tab: BrowserTab) {
            val close = { activity.closeMenu() }
            BackHandler(true) { close() }
            // The version name is looked up once per composition through remember; a failing
            // lookup or a null versionName both end up as an empty string.
            val version = remember {
                runCatching { activity.packageManager.getPackageInfo(activity.packageName, 0).versionName }.getOrNull() ?: ""
            }
            // Dimmed backdrop; tapping outside the sheet closes the menu.
            Box(
                Modifier.fillMaxSize()
                    .background(Color(0x99090910))
                    .clickable(remember { MutableInteractionSource() }, null, onClick = close),
                contentAlignment = Alignment.BottomCenter
            ) {
                val sheetShape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                Column(
                    Modifier.fillMaxWidth()
                        .clip(sheetShape)
                        .background(BrowserPalette.surface)
                        .border(1.dp, BrowserPalette.divider, sheetShape)
                        // Swallows taps so they don't reach the backdrop.
                        .clickable(remember { MutableInteractionSource() }, null) {}
                        .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 18.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // A small rounded bar at the top of the sheet; it is only drawn and has no
                    // gesture attached.
                    Spacer(
                        Modifier.align(Alignment.CenterHorizontally)
                            .size(36.dp, 4.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(BrowserPalette.textMuted)
                    )
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "Corvane Browser",
                            Modifier.weight(1f),
                            style = BaseTextStyle.copy(fontSize = 20.sp, lineHeight = 26.sp)
                        )
                        Text(version, style = BaseTextStyle.copy(color = BrowserPalette.textMuted, fontSize = 12.sp))
                    }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // A tab only counts as bookmarked when a current tab index exists, its URL
                        // is non-empty and the activity's bookmark collection contains that exact
                        // URL string.
                        val bookmarked = activity.currentTabIndex >= 0 && tab.url.isNotEmpty() && activity.bookmarks.contains(tab.url)
                        // Every tile and row runs its action first and then close(), so the sheet
                        // always dismisses after a choice.
                        MenuTile(IconPaths.back, "Back", tab.canGoBack.value, Modifier.weight(1f), onClick = { tab.goBack(); close() })
                        MenuTile(IconPaths.forward, "Forward", tab.canGoForward.value, Modifier.weight(1f), onClick = { tab.goForward(); close() })
                        // Bookmarking is allowed only for a non-empty URL whose host passes
                        // PatNames.isPatName and whose page loaded without error; the label still
                        // switches to "Remove bookmark" when the URL is already stored.
                        val canBookmark = if (tab.url.isNotEmpty()) {
                            ZoneRegistry.isZone(tab.host) && tab.loadError == null
                        } else {
                            false
                        }
                        MenuTile(
                            IconPaths.bookmark,
                            if (bookmarked) "Remove bookmark" else "Bookmark",
                            canBookmark,
                            Modifier.weight(1f),
                            if (bookmarked) BrowserPalette.accent else BrowserPalette.icon,
                            onClick = { activity.toggleBookmark(tab); close() }
                        )
                        // One tile swaps meaning with isLoading: it stops a loading page and
                        // reloads an idle one, and it is disabled while the URL is empty.
                        MenuTile(
                            if (tab.isLoading) IconPaths.stop else IconPaths.reload,
                            if (tab.isLoading) "Stop" else "Reload",
                            tab.url.isNotEmpty(),
                            Modifier.weight(1f),
                            onClick = { if (tab.isLoading) tab.stop() else tab.reload(); close() }
                        )
                    }
                    Column {
                        MenuRow("New tab", IconPaths.newTab) { activity.openNewTab(); close() }
                        MenuRow("History", IconPaths.history) { activity.openHistory(); close() }
                        MenuRow("Downloads", IconPaths.downloads) { activity.openDownloads(); close() }
                        // Find, Share and the desktop toggle need a URL; the desktop/mobile switch
                        // is further hidden whenever the tab has a non-null internalPage.
                        if (tab.url.isNotEmpty()) {
                            MenuRow("Find in page", IconPaths.find) { activity.openFindInPage(); close() }
                            MenuRow("Share", IconPaths.share) { activity.share(tab); close() }
                            if (tab.internalPage == null) {
                                MenuRow(
                                    if (tab.desktopMode.value) "Mobile site" else "Desktop site",
                                    IconPaths.desktop
                                ) { activity.toggleDesktopMode(tab); close() }
                            }
                        }
                        // This row passes a subtitle and the accent tint, so it is the only row
                        // here drawn with a second text and a coloured icon.
                        MenuRow("Get a domain", IconPaths.domain, "domains.example", BrowserPalette.accent) {
                            activity.openDomainShop(tab); close()
                        }
                        MenuRow("Settings", IconPaths.settings) { activity.openSettings(); close() }
                    }
                    Row(
                        Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(BrowserPalette.card)
                            .padding(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        PathIcon(IconPaths.logo, BrowserPalette.accent, size = 22.dp)
                        // With no zone loaded yet the card shows a waiting message; otherwise it
                        // counts the zone's names and the known endings.
                        val zone = ZoneManager.requireZones().zone
                        val summary = if (zone == null) {
                            "The list of Corvane domains hasn't arrived yet."
                        } else {
                            val count = zone.entries.size
                            // checkedAt is passed to Date as epoch milliseconds, and 0 or less is
                            // shown as "not yet"; for example 1 name gives "1 site", and 5 names
                            // give "5 sites".
                            val checked = if (ZoneManager.requireZones().lastFetch > 0L) {
                                DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(ZoneManager.requireZones().lastFetch))
                            } else {
                                "not yet"
                            }
                            val noun = if (count == 1) "site" else "sites"
                            "The Corvane web: " + count + " " + noun + " under " + ZoneRegistry.activeZones.size +
                                " endings, checked at " + checked + "."
                        }
                        Text(
                            summary,
                            style = BaseTextStyle.copy(color = BrowserPalette.textSecondary, fontSize = 13.sp, lineHeight = 18.sp)
                        )
                    }
                }
            }
        }

        @JvmStatic
        @JvmName("MenuTile")
        @Composable
        fun MenuTile(
            icon: List<String>,
            label: String,
            enabled: Boolean,
            modifier: Modifier,
            tint: Color = BrowserPalette.icon,
            onClick: () -> Unit
        ) {
            // Each tile is 52dp tall and takes its width from the modifier the caller passes,
            // which in the menu is weight(1f) so the four tiles split the row evenly.
            Box(
                modifier.height(52.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(BrowserPalette.surfaceRaised)
                    .clickable(enabled = enabled, onClickLabel = label, role = Role.Button, onClick = onClick),
                contentAlignment = Alignment.Center
            ) {
                // A disabled tile is not clickable, and its icon is drawn in the muted colour at
                // half alpha instead of the given tint.
                PathIcon(icon, if (enabled) tint else BrowserPalette.textMuted.copy(alpha = 0.5f), contentDescription = label)
            }
        }

        @JvmStatic
        @Composable
        fun TabCounter(count: Int, onClick: () -> Unit) {
            // The click label includes the count, so a screen reader hears for example "Tabs, 3
            // open".
            Box(
                Modifier.size(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .clickable(onClickLabel = "Tabs, " + count + " open", role = Role.Button, onClick = onClick),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    Modifier.size(22.dp).border(1.5.dp, BrowserPalette.icon, RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // Counts above 99 are shown as ":)" so the text fits the 22dp box: 99 is shown
                    // as "99", while 100 shows ":)".
                    Text(
                        if (count > 99) ":)" else count.toString(),
                        style = BaseTextStyle.copy(fontSize = 11.sp, fontWeight = FontWeight.Bold, lineHeight = 11.sp)
                    )
                }
            }
        }

        @JvmStatic
        @JvmName("LoadingLogo")
        @Composable
        fun LoadingLogo(loading: Boolean, size: Dp, contentDescription: String?) {
            // Sprite sheet of square frames laid out side by side.
            val sprite = ImageBitmap.imageResource(2130968596)
            // Each frame is a square as tall as the sheet, so the sheet's height gives the frame's
            // edge length.
            val frameSize = sprite.height
            // Integer division drops a partial frame; a 480 by 40 sheet gives 12 frames, and a 500
            // by 40 sheet also gives 12.
            val frameCount = sprite.width / frameSize
            val context = LocalContext.current
            // Animations count as off only when the system animator duration scale is exactly 0;
            // the setting is read once and remembered, so a later change is not seen while this
            // composable stays in the composition.
            val animationsOff = remember {
                Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) == 0.0f
            }
            val frame = remember { mutableIntStateOf(0) }
            // Keyed on loading, so the frame animation is cancelled and restarted each time
            // loading flips.
            LaunchedEffect(loading) {
                animateLogoFrames(animationsOff, loading, frameCount, frame)
            }
            var modifier: Modifier = Modifier.size(size)
            // A null description leaves the canvas without semantics, so it is read as decorative.
            if (contentDescription != null) {
                modifier = modifier.semantics { this.contentDescription = contentDescription }
            }
            Canvas(modifier) {
                // The source window slides along the sheet by frame index; with 40px frames, frame
                // 3 copies pixels 120 to 160 and scales them to the canvas size.
                drawImage(
                    sprite,
                    srcOffset = IntOffset(frame.intValue * frameSize, 0),
                    srcSize = IntSize(frameSize, frameSize),
                    dstSize = IntSize(this.size.width.toInt(), this.size.height.toInt())
                )
            }
        }

        @JvmStatic
        @Composable
        fun TogetherBanner(tab: BrowserTab) {
            // The banner shows while a togetherSession is set and the page has no load error.
            if (tab.togetherSession.value == null || tab.loadError != null) return
            Row(
                Modifier.fillMaxWidth().background(BrowserPalette.surfaceRaised).padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PathIcon(IconPaths.logo, BrowserPalette.accent, size = 20.dp)
                Text(
                    "Browsing together: where one of you goes or scrolls, the other follows.",
                    Modifier.weight(1f),
                    style = BaseTextStyle.copy(fontSize = 13.sp, lineHeight = 18.sp)
                )
                val buttonShape = RoundedCornerShape(8.dp)
                Box(
                    Modifier.heightIn(min = 40.dp)
                        .clip(buttonShape)
                        .border(1.dp, BrowserPalette.outline, buttonShape)
                        .clickable(role = Role.Button) { tab.leaveTogether() }
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text("Leave", style = BaseTextStyle.copy(fontWeight = FontWeight.Medium))
                }
            }
        }

        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun populateCollectionItem(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
            // A node with item info of its own reports that info, selected state included.
            node.config.getOrNull(SemanticsProperties.CollectionItemInfo)?.let {
                info.unwrap().setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(it.rowIndex, it.rowSpan, it.columnIndex, it.columnSpan, false, node.config.getOrNull(SemanticsProperties.Selected) ?: false))
            }
            // Sibling item info is only set when the node has a parent marked as a selectable group, the
            // parent has no negative row or column count, and the node carries a Selected
            // property; in every other case info is left unchanged.
            val parent = node.parent ?: return
            if (parent.config.getOrNull(SemanticsProperties.SelectableGroup) == null) return
            val collectionInfo = parent.config.getOrNull(SemanticsProperties.CollectionInfo)
            if (collectionInfo != null && (collectionInfo.rowCount < 0 || collectionInfo.columnCount < 0)) return
            if (!node.config.contains(SemanticsProperties.Selected)) return
            // Only siblings with a Selected property are collected. The node's index is the number
            // of such siblings placed before it, by layout placeOrder, so list order in
            // replacedChildren does not matter.
            val siblings = ArrayList<SemanticsNode>()
            val children = parent.replacedChildren
            var index = 0
            for (i in 0 until children.size) {
                val child = children[i]
                if (child.config.contains(SemanticsProperties.Selected)) {
                    siblings.add(child)
                    if (child.layoutNode.placeOrder < node.layoutNode.placeOrder) {
                        index++
                    }
                }
            }
            if (siblings.isNotEmpty()) {
                // The layout direction decides which axis the index goes on: a horizontal group
                // gives row 0 and column index, a vertical one gives row index and column 0. For
                // example, the third of three tabs in a row gets column 2.
                val horizontal = isHorizontalRange(siblings)
                val itemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    if (horizontal) 0 else index,
                    1,
                    if (horizontal) index else 0,
                    1,
                    false,
                    node.config.getOrNull(SemanticsProperties.Selected) ?: false
                )
                // The collection item is written on the wrapped platform AccessibilityNodeInfo,
                // not on the compat wrapper.
                info.unwrap().setCollectionItemInfo(itemInfo)
            }
        }

        /**
         * Fits a polynomial of degree up to 2 to i1 points with x values in fs and y values in
         * fs1, and writes the coefficients, constant first, into fs2. It builds the power basis,
         * orthonormalises it with Gram-Schmidt into q and r0, then solves r0 times fs2 equals q
         * times y by back substitution. Index i1 must not exceed the length of fs or fs1, and fs2
         * needs maxIdx + 1 slots.
         */
        fun solveLeastSquares(fs: FloatArray, fs1: FloatArray, i1: Int, fs2: FloatArray) {
            if (i1 == 0) throw IllegalArgumentException("At least one point must be provided")
            // The degree is limited by the number of points: 1 point fits a constant, 2 fit a
            // line, and 3 or more fit a quadratic.
            val maxIdx = minOf(2, i1 - 1)
            val a = Array(maxIdx + 1) { FloatArray(i1) }
            for (i in 0 until i1) {
                // Row r of a holds x to the power r for each point, built by multiplying the
                // previous row by x.
                a[0][i] = 1.0f
                for (r in 1..maxIdx) a[r][i] = a[r - 1][i] * fs[i]
            }
            val q = Array(maxIdx + 1) { FloatArray(i1) }
            val r0 = Array(maxIdx + 1) { FloatArray(maxIdx + 1) }
            // Each basis row is copied, has its projections on the earlier orthonormal rows
            // subtracted, and is then scaled to unit length.
            for (rr in 0..maxIdx) {
                val v = q[rr]
                a[rr].copyInto(v, 0, 0, i1)
                for (p in 0 until rr) {
                    val qp = q[p]
                    val c = dot(v, qp)
                    for (k in 0 until i1) v[k] -= qp[k] * c
                }
                var norm = Math.sqrt(dot(v, v).toDouble()).toFloat()
                // The norm is clamped to 1e-6, so repeated x values that make a basis row vanish
                // do not divide by zero; the matching coefficient can then be very large.
                if (norm < 1e-6f) norm = 1e-6f
                val inv = 1.0f / norm
                for (k in 0 until i1) v[k] *= inv
                val rRow = r0[rr]
                // r0 is upper triangular: entries left of the diagonal are 0, and the others are
                // the projections of the basis rows on the new q row.
                for (p in 0..maxIdx) rRow[p] = if (p < rr) 0f else dot(v, a[p])
            }
            // Back substitution runs from the highest coefficient down, so each step only uses
            // coefficients that are already solved.
            for (rr in maxIdx downTo 0) {
                var s = dot(q[rr], fs1)
                val rRow = r0[rr]
                for (p in maxIdx downTo rr + 1) s -= rRow[p] * fs2[p]
                fs2[rr] = s / rRow[rr]
            }
        }

        /**
         * The loop runs over the first array's length, so the second array must be at least as
         * long.
         */
        fun dot(fs: FloatArray, fs1: FloatArray): Float {
            var sum = 0f
            for (i in fs.indices) sum += fs[i] * fs1[i]
            return sum
        }

        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun trackVelocity(tracker: VelocityTracker, event: PointerInputChange) {
            if (event.changedToDownIgnoreConsumed()) {
                tracker.resetTracking()
            }
            // Historical samples are added before the current one so the tracker gets positions in
            // time order.
            if (!event.changedToUpIgnoreConsumed()) {
                val historical = event.historical
                for (i in 0 until historical.size) {
                    val change = historical[i]
                    tracker.addPosition(change.uptimeMillis, change.position)
                }
                tracker.addPosition(event.uptimeMillis, event.position)
            }
            // A pointer that rests for more than 40 ms before lifting has no fling velocity.
            if (event.changedToUpIgnoreConsumed() && event.uptimeMillis - tracker.lastMoveEventTimeStamp > 40L) {
                tracker.resetTracking()
            }
            tracker.lastMoveEventTimeStamp = event.uptimeMillis
        }

        /**
         * Throws IllegalStateException when the maximum size along the scroll axis is unbounded;
         * the cross axis may still be infinite.
         */
        fun checkScrollConstraints(constraints: Constraints, orientation: Orientation) {
            if (orientation == Orientation.Vertical) {
                check(constraints.maxHeight != Constraints.Infinity) {
                    "Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container."
                }
            } else {
                check(constraints.maxWidth != Constraints.Infinity) {
                    "Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container."
                }
            }
        }

        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        suspend fun dispatchAncestors(node: DelegatableNode, bounds: (() -> Rect?)?) {
            // A detached node has no layout coordinates to request, so the call returns before
            // requireLayoutCoordinates can fail.
            if (!node.node.isAttached) return
            val parent = node.nearestAncestor(Nodes.BringIntoView) ?: return
            val coordinates = node.requireLayoutCoordinates()
            parent.bringIntoView(coordinates) { bounds?.invoke() ?: coordinates.size.toSize().toRect() }
        }

        fun isHorizontalRange(list: List<SemanticsNode>): Boolean {
            // Zero or one node counts as horizontal.
            if (list.size < 2) return true
            // Sums the absolute x and y distances between each pair of neighbouring centres; the
            // group is horizontal when the total x distance is larger. For example, centres at
            // (0,0), (100,5) and (200,0) give (200,10), so the group is horizontal.
            val deltas = list.zipWithNext { prev, next ->
                Offset(
                    abs(prev.boundsInRoot.center.x - next.boundsInRoot.center.x),
                    abs(prev.boundsInRoot.center.y - next.boundsInRoot.center.y)
                )
            }
            // One delta is used as is; reduce would give the same result for a single element.
            val total = if (deltas.size == 1) deltas.first() else deltas.reduce { acc, delta -> acc + delta }
            return total.y < total.x
        }

        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun resetFocus(state: ContextMenuState) {
            state.status = ContextMenuState.Status.Closed
        }

        /**
         * Uses Kotlin's default synchronized lazy, so the initializer runs at most once even when
         * several threads read the value.
         */
        fun <T> newSynchronizedLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

        /**
         * Thread-unsafe lazy without locking; concurrent first reads may run the initializer more
         * than once.
         */
        @JvmStatic
        fun <T> newLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

        @JvmStatic
        @Throws(CertificateException::class, JSONException::class)
        fun parseZone(bs: ByteArray, s1: String, keys: List<ByteArray>, i1: Int): NameList {
            // A missing prefix fails at once with IllegalArgumentException, before any decoding.
            require(s1.startsWith("ed25519=")) { "zone signature missing" }
            // Bad base64 becomes null instead of an exception, so it ends in the same "does not
            // match" failure as a wrong signature.
            val sig = runCatching { Base64.getDecoder().decode(s1.substringAfter("ed25519=").trim()) }.getOrNull()
            var keyIndex = -1
            if (sig != null && sig.size == 64) {
                // Keys before i1 are never tried, and a negative i1 starts at 0; keys that are not
                // 32 bytes long are skipped. The first key that verifies wins, so with valid keys
                // 0 and 2, and i1 of 1, only key 2 can match.
                val match = ((if (i1 < 0) 0 else i1) until keys.size).firstOrNull {
                    keys[it].size == 32 && Ed25519.verify(sig, 0, keys[it], 0, bs, 0, bs.size)
                }
                if (match != null) keyIndex = match
            }
            require(keyIndex >= 0) { "zone signature does not match" }
            // The bytes are decoded as UTF-8 only after the signature check passes.
            val j = JSONObject(String(bs, Charsets.UTF_8))
            // Only version 1 is accepted; a missing or non-integer "v" throws JSONException
            // instead.
            require(j.getInt("v") == 1) { "zone version not understood" }
            val factory = CertificateFactory.getInstance("X.509")
            val casArr = j.getJSONArray("cas")
            val cas = ArrayList<X509Certificate>(casArr.length())
            for (k in 0 until casArr.length()) {
                val pem = casArr.getString(k).toByteArray(Charsets.UTF_8)
                // Each entry is one PEM certificate; an unparsable entry throws
                // CertificateException and the whole zone is rejected.
                cas.add(factory.generateCertificate(ByteArrayInputStream(pem)) as X509Certificate)
            }
            val gwArr = j.getJSONArray("gateways")
            val gatewayList = ArrayList<String>(gwArr.length())
            for (m in 0 until gwArr.length()) {
                gatewayList.add(gwArr.getString(m))
            }
            val endingsArr = j.optJSONArray("endings")
            val endings: List<String> = if (endingsArr != null) {
                val all = ArrayList<String>(endingsArr.length())
                for (m in 0 until endingsArr.length()) {
                    all.add(endingsArr.getString(m))
                }
                // Endings that fail endingRegex are dropped; if none remain, or the array is
                // absent, the list falls back to "pat" alone.
                all.filter { ZoneRegistry.tldPattern.matches(it) }.takeIf { it.isNotEmpty() } ?: listOf("pat")
            } else {
                listOf("pat")
            }
            val names = HashMap<String, PatRecord>()
            val namesObj = j.getJSONObject("names")
            for (name in namesObj.keys()) {
                // The name is split at its first dot: the label is before it, and the ending is
                // everything after. A name with no dot, or one starting with a dot, is skipped.
                val sep = name.indexOf('.')
                if (sep <= 0) continue
                val ending = name.substring(sep + 1)
                val label = name.substring(0, sep)
                // Names whose label or ending fails its regex, or whose ending is not in the
                // accepted endings, are silently left out; the zone still loads.
                if (ZoneRegistry.labelPattern.matches(label) && ZoneRegistry.tldPattern.matches(ending) && endings.contains(ending)) {
                    val entry = namesObj.getJSONObject(name)
                    val readList: (String) -> List<String> = { key ->
                        val arr = entry.optJSONArray(key)
                        if (arr == null) emptyList() else (0 until arr.length()).map { arr.getString(it) }
                    }
                    // For forward, moved and suspended, an absent key or an empty string is stored
                    // as null; absent address arrays become empty lists.
                    val forward = entry.optString("forward").ifEmpty { null }
                    val hosted = entry.optBoolean("hosted")
                    val addresses = readList("a")
                    val addresses6 = readList("aaaa")
                    val moved = entry.optString("moved").ifEmpty { null }
                    val suspended = entry.optString("suspended").ifEmpty { null }
                    names[name] = PatRecord(forward, hosted, addresses, addresses6, moved, suspended)
                }
            }
            val ptlsArr = j.optJSONArray("ptls")
            val ptls: List<ByteArray> = if (ptlsArr != null) {
                val keyList = ArrayList<ByteArray>()
                for (m in 0 until ptlsArr.length()) {
                    // Entries that are not valid base64 or do not decode to exactly 32 bytes are
                    // silently dropped.
                    val key = runCatching { Base64.getDecoder().decode(ptlsArr.getString(m)) }.getOrNull()
                    if (key != null && key.size == 32) {
                        keyList.add(key)
                    }
                }
                keyList
            } else {
                emptyList()
            }
            val serial = j.getLong("serial")
            // expires must be an ISO-8601 instant such as one ending in Z; any other form throws
            // DateTimeParseException.
            val expires = Instant.parse(j.getString("expires"))
            return NameList(serial, expires, gatewayList, cas, names, endings, ptls, keyIndex)
        }
    }

    abstract fun consumeKeyEvent(event: ModifierLocal<*>): Boolean

    abstract fun onKeyEvent(event: ModifierLocal<*>): Any?
}
