/*
 * The activity's whole screen, its setContent body: the themed root of FindBarComponents, which
 * lays out the bars, page, menu, panels and prompt (BrowserPanelContent id 1).
 */
package core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.browser.FindBarComponents
import com.norrotia.browser.BrowserActivity

@Composable
fun BrowserScreen(activity: BrowserActivity) {
    FindBarComponents.FindBarContent(activity, currentComposer, 0)
}
