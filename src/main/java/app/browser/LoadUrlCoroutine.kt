/*
 * Runs NamesInfoLoader for the activity under X1.D_2.b, then stores its result in urlState.
 */
package app.browser

import com.norrotia.browser.BrowserActivity
import kotlinx.coroutines.withContext

suspend fun loadUrl(activity: BrowserActivity, urlState: H.d0_2) {
    urlState.setValue(withContext(X1.D_2.b, NamesInfoLoader(activity, null)))
}
