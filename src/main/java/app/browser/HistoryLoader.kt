/*
 * Runs LoadSitesCoroutine inside withContext and assigns the result to sites only after it
 * completes.
 */
package app.browser

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import com.norrotia.browser.BrowserActivity
import kotlinx.coroutines.withContext

/** Loads the site list on a background dispatcher and publishes it to [sites]. */
suspend fun historyLoader(activity: BrowserActivity,
    sites: MutableState<List<String>>
) {
    sites.value = withContext(Dispatchers.IO) { LoadSitesCoroutine(activity, null).invoke(this, null) as List<String> }
}
