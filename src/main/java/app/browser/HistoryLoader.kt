/*
 * Runs LoadSitesCoroutine inside withContext and assigns the result to sites only after it
 * completes.
 */
package app.browser

import H.d0_2
import X1.D_2
import com.norrotia.browser.BrowserActivity
import kotlinx.coroutines.withContext

/** Loads the site list on a background dispatcher and publishes it to [sites]. */
suspend fun historyLoader(activity: BrowserActivity,
    sites: d0_2
) {
    sites.value = withContext(D_2.b) { app.browser.LoadSitesCoroutine() }
}
