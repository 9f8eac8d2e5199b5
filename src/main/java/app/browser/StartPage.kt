/*
 * Builds the Compose screens for the browser's start page and its full-screen panels.
 * showStartContent lays out the scrolling home screen: the logo and tagline, ending chips, an
 * optional update card, sites reachable over Fennec, the site directory and up to eight bookmarks.
 * The history, tabs, bookmarks, downloads and settings panels each pass a title and slot lambdas
 * to showSection, which draws a shared close bar, a divider and the body. The card and row helpers
 * share one card style and hand every click back to the caller, which routes it to an activity
 * helper such as loadAddress or openInFennec.
 */
@file:JvmName("StartPage")
package app.browser

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.fennec.FennecSites
import app.web.Addresses
import app.web.SiteDirectory
import app.proxy.ZoneRegistry
import app.web.hosts
import app.browser.BrowserPalette
import app.browser.FindBarComponents.bodyTextStyle
import app.browser.PathIconStyles.brandFontFamily
import app.browser.IconPaths.closeIcon as closeIconPath
import com.norrotia.browser.BrowserActivity
import com.norrotia.browser.R
import java.text.DateFormat
import java.util.Locale

/**
 * Draws a heading in the secondary text colour with 24dp above and below it and no horizontal
 * padding.
 */
@Composable
fun showHeading(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 24.dp),
        style = bodyTextStyle.copy(color = BrowserPalette.colorTextSecondary)
    )
}

@Composable
fun showHistory(activity: BrowserActivity) {
    // The formatter is remembered, so it is built once while this panel stays in composition
    // rather than on every recomposition. It uses the default locale with a medium date and a
    // short time, and is passed down to format the entries.
    val format = remember { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT) }
    // showHistoryContent goes into the title bar's header slot and the dated entries go into the
    // body.
    showSection(activity, "History", content = {
        showHistoryItems(activity, format)
    }, header = {
        showHistoryContent(activity)
    })
}

@Composable
fun showTabs(activity: BrowserActivity) {
    // The tab actions are given as the header, so showSection draws them in the title bar after
    // the title, and the tab list fills the body.
    showSection(activity, "Tabs", content = {
        showTabList(activity)
    }, header = {
        showTabActions(activity)
    })
}

@Composable
fun showBookmarks(activity: BrowserActivity) {
    // No header is passed, so showSection's empty default leaves the bar with only the close
    // button and the title.
    showSection(activity, "Bookmarks", content = {
        showBookmarkList(activity)
    })
}

@Composable
fun showDownloads(activity: BrowserActivity) {
    // The arguments are named, so passing header before content still binds each lambda to the
    // right slot.
    showSection(activity, "Downloads", header = {
        showDownloadActions(activity)
    }, content = {
        showDownloadList(activity)
    })
}

@Composable
fun showSettings(activity: BrowserActivity) {
    // Both holders are remembered here, above showSection, and passed as MutableState objects
    // rather than values. This keeps their state across recompositions of the settings body.
    val checkingUpdate = remember { mutableStateOf(false) }
    val clearing = remember { mutableStateOf(false) }
    showSection(activity, "Settings", content = {
        showSettingsItems(activity, clearing, checkingUpdate)
    })
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showStartContent(activity: BrowserActivity) {
    // If the check fails, siteList is null, hosts becomes an empty list and the count text below
    // shows the checking message instead of a number.
    val siteList = if (activity.refreshTick >= 0) SiteDirectory.current().siteList else null
    val hosts = siteList?.hosts() ?: emptyList()
    // Padding comes after verticalScroll, so it belongs to the scrolled content and moves with it.
    // The 22dp spacing separates each top-level block.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BrowserPalette.colorBackground)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(22.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the logo as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = null,
                modifier = Modifier.size(128.dp, 139.dp)
            )
            // Locale.ROOT keeps the upper-casing independent of the device language, so locale
            // rules such as the Turkish dotted i do not change the letters.
            Text(
                text = "A higher kind of radiance".uppercase(Locale.ROOT),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = BrowserPalette.colorOutline,
                    fontSize = 14.sp,
                    fontFamily = brandFontFamily,
                    letterSpacing = 0.3.em,
                    lineHeight = 20.sp
                )
            )
        }
        // FlowRow wraps the chips onto more lines when they do not fit. Each line is centred with
        // 8dp gaps, and the layout needs the ExperimentalLayoutApi opt-in on this function.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            showEndingChips(activity)
        }
        Text(
            text = "Search the Halcyon web from the bar above, or type a domain. Tap an ending to start one. Other addresses open in your usual browser.",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = bodyTextStyle.copy(color = BrowserPalette.colorMuted, fontSize = 13.sp, lineHeight = 18.sp)
        )
        // A non-null result shows a card naming its version, and a tap hands the same object to
        // startFennecDownload.
        val update = activity.getAvailableUpdate()
        if (update != null) {
            showInfoCard("Halcyon Browser ${update.version} is out", "Tap to download it in your usual browser, then install it over this one.") { startFennecDownload(activity, update) }
        }
        // showOpenSites emits nothing when Fennec is unavailable or has no sites, so this block
        // can vanish entirely.
        showOpenSites(activity)
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
                Text(
                    text = "On the Halcyon web",
                    modifier = Modifier.weight(1f),
                    style = bodyTextStyle.copy(fontSize = 20.sp, lineHeight = 26.sp)
                )
                // Picks singular or plural by count: one host reads "1 site", while zero or three
                // read "0 sites" and "3 sites".
                Text(
                    text = if (siteList == null) "Checking the list\u2026" else "${hosts.size} ${if (hosts.size == 1) "site" else "sites"}",
                    style = bodyTextStyle.copy(color = BrowserPalette.colorMuted, fontSize = 12.sp)
                )
            }
            // Only the first 24 hosts are rendered. A host missing from siteDescriptions gets
            // null, so its row has no second line, and a tap loads the bare host as an address.
            hosts.take(24).forEach { host -> showSiteRow(host, siteDescriptions[host]) { loadAddress(activity, host) } }
            showInfoCard("Your site here", "Register a domain at domains.example, under any ending.") { openRegistration(activity) }
            showInfoCard("What the Halcyon web is", "halcyon-web.example, in your usual browser.") { openAbout(activity) }
        }
        // The heading and list appear only when the store has bookmarks. At most eight are shown,
        // each subtitled with Addresses.display of its url, while a tap loads the raw url.
        if ((activity.store.bookmarks as List<Bookmark>).isNotEmpty()) {
            Text(
                text = "Bookmarks",
                style = bodyTextStyle.copy(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 26.sp)
            )
            (activity.store.bookmarks as List<Bookmark>).take(8).forEach { showListItem(it.title, Addresses.display(it.url), null) { loadAddress(activity, it.url) } }
        }
    }
}

@Composable
fun showPanel(title: String, content: @Composable () -> Unit) {
    // Caps the width at 640dp and stacks a muted 13sp title over the content with 10dp spacing.
    Column(
        modifier = Modifier.widthIn(max = 640.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(text = title, style = bodyTextStyle.copy(color = BrowserPalette.colorMuted, fontSize = 13.sp))
        content()
    }
}

@Composable
fun showOpenSites(activity: BrowserActivity) {
    // Seeded from FennecSites.cached so known sites show at once. The holder itself is passed to
    // refreshFennecSites.
    val sites = remember { mutableStateOf(FennecSites.cached) }
    // The effect starts when this composable enters composition and restarts only if the Boolean
    // key changes value. It is cancelled when the composable leaves.
    LaunchedEffect(activity.refreshTick >= 0) {
        refreshFennecSites(activity, sites)
    }
    // The early return sits after LaunchedEffect, so the refresh is still launched when nothing is
    // shown yet, and the section can appear later once sites arrive.
    if (!FennecSites.isAvailable(activity) || sites.value.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
            Text(
                text = "On Fennec",
                modifier = Modifier.weight(1f),
                style = bodyTextStyle.copy(fontSize = 20.sp, lineHeight = 26.sp)
            )
            Text(
                text = "${sites.value.size} ${if (sites.value.size == 1) "site" else "sites"}",
                style = bodyTextStyle.copy(color = BrowserPalette.colorMuted, fontSize = 12.sp)
            )
        }
        // Each row clips before clickable, so the ripple stays inside the rounded shape. Padding
        // comes after clickable, so the whole card, padding included, takes taps, and onClickLabel
        // gives accessibility services the action name.
        sites.value.forEach { host ->
            val shape = RoundedCornerShape(12.dp)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .background(BrowserPalette.colorCard)
                    .border(1.dp, BrowserPalette.colorBorder, shape)
                    .clickable(onClickLabel = "Open $host over Fennec", role = Role.Button) { openInFennec(activity, host) }
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(BrowserPalette.colorSurface)
                        .padding(horizontal = 7.dp, vertical = 1.dp)
                ) {
                    Text(
                        text = "fp",
                        style = bodyTextStyle.copy(color = BrowserPalette.colorPrimary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                    )
                }
                Text(text = host, style = bodyTextStyle.copy(fontWeight = FontWeight.Medium))
            }
        }
    }
}

/**
 * Lookups in this map are by exact host string, so any host not written exactly as a key gets no
 * description.
 */
@JvmField
val siteDescriptions: Map<String, String> = mapOf(
    "domains.pat" to "Find a domain and register it.",
    "hosting.pat" to "Host your site on a domain you own.",
    "search.pat" to "Search every site on the Halcyon web.",
)

/**
 * path is the line of text shown under the host. When it is null, that Text is skipped, and
 * spacedBy adds no 6dp gap because it spaces only between children that exist.
 */
@Composable fun showSiteRow(
    host: String,
    path: String?,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(12.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(BrowserPalette.colorCard)
            .border(1.dp, BrowserPalette.colorBorder, shape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(BrowserPalette.colorSurface)
                    .padding(horizontal = 7.dp, vertical = 1.dp)
            ) {
                // The badge shows whatever ZoneRegistry.normalizeZoneName returns for the host, prefixed
                // with a dot.
                Text(
                    text = ".${ZoneRegistry.normalizeZoneName(host)}",
                    style = bodyTextStyle.copy(color = BrowserPalette.colorPrimary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                )
            }
            Text(text = host, style = bodyTextStyle.copy(fontWeight = FontWeight.Medium))
        }
        if (path != null) Text(
            text = path,
            style = bodyTextStyle.copy(color = BrowserPalette.colorTextSecondary, fontSize = 14.sp, lineHeight = 20.sp)
        )
    }
}

/**
 * Uses the same shape, colours, border and 16dp padding as showSiteRow. The whole card is one
 * button with a medium-weight title over a secondary-colour body.
 */
@Composable fun showInfoCard(title: String, body: String, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(BrowserPalette.colorCard)
            .border(1.dp, BrowserPalette.colorBorder, shape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(text = title, style = bodyTextStyle.copy(fontWeight = FontWeight.Medium))
        Text(
            text = body,
            style = bodyTextStyle.copy(color = BrowserPalette.colorTextSecondary, fontSize = 14.sp, lineHeight = 20.sp)
        )
    }
}

/**
 * Holds no state of its own. A tap reports !selected, and the caller must store that value and
 * pass it back as selected for the switch to move. Role.Switch lets accessibility services
 * announce it as a toggle.
 */
@Composable fun showOptionCard(
    title: String,
    subtitle: String,
    selected: Boolean,
    onClick: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(role = Role.Switch) { onClick(!selected) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = bodyTextStyle)
            Text(
                text = subtitle,
                style = bodyTextStyle.copy(color = BrowserPalette.colorMuted, fontSize = 13.sp, lineHeight = 19.sp)
            )
        }
        // Switch track with its thumb at the end when selected
        Box(
            modifier = Modifier
                .size(44.dp, 26.dp)
                .clip(RoundedCornerShape(13.dp))
                .background(if (selected) BrowserPalette.colorPrimary else BrowserPalette.colorSurface)
                .border(1.dp, if (selected) BrowserPalette.colorPrimary else BrowserPalette.colorOutline, RoundedCornerShape(13.dp))
                .padding(3.dp),
            contentAlignment = if (selected) Alignment.CenterEnd else Alignment.CenterStart
        ) {
            // The thumb is 20dp inside a 26dp track with 3dp padding, and 26 − 2×3 = 20, so it
            // fits the height exactly. Across the 38dp inner width, contentAlignment moves it from
            // start to end, and a 10dp corner on a 20dp square makes it a circle.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (selected) BrowserPalette.colorBackground else BrowserPalette.colorOutline)
            )
        }
    }
}

/**
 * header defaults to an empty lambda, so only content is required.
 */
@Composable fun showSection(
    activity: BrowserActivity,
    title: String,
    header: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BrowserPalette.colorBackground)
            .pointerInput(Unit) { detectTapGestures { } }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Close calls closePanel with the same activity.
            iconButton(closeIconPath, "Close", BrowserPalette.colorIcon, onClick = { closePanel(activity) })
            Text(
                text = title,
                modifier = Modifier.weight(1f).padding(start = 4.dp),
                style = bodyTextStyle.copy(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 26.sp)
            )
            // header is drawn after the weighted title, so it is pushed to the right end of the
            // 56dp bar.
            header()
        }
        Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(BrowserPalette.colorBorder))
        // weight(1f) gives the body all the height left after the 56dp bar and the 1dp divider, so
        // content gets a bounded height to lay out or scroll in.
        Box(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
            content()
        }
    }
}

@Composable fun showListItem(
    title: String,
    subtitle: String,
    icon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // A blank title falls back to the subtitle. A bookmark titled "" or "  " shows its
            // displayed address on both lines, and each line is cut to one line with an ellipsis.
            Text(text = title.ifBlank { subtitle }, maxLines = 1, overflow = TextOverflow.Ellipsis, style = bodyTextStyle)
            Text(
                text = subtitle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = bodyTextStyle.copy(color = BrowserPalette.colorMuted, fontSize = 13.sp, lineHeight = 19.sp)
            )
        }
        // The icon comes after the weighted column, so it sits at the right edge. When it is null,
        // nothing is drawn and the text takes the full width.
        icon?.invoke()
    }
}

/** A muted line shown where a list has nothing to show yet (Java: the bookmarks, downloads and history bodies). */
@Composable
fun showEmptyNote(text: String) {
    Text(text = text, style = bodyTextStyle.copy(color = BrowserPalette.colorMuted, fontSize = 14.sp))
}
