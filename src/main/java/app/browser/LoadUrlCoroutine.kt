/*
 * Runs NamesInfoLoader for the activity under Dispatchers.IO, then stores its result in urlState.
 */
package app.browser

import com.norrotia.browser.BrowserActivity
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers

suspend fun loadNamesInfo(activity: BrowserActivity, urlState: MutableState<String>) {
    urlState.value = withContext(Dispatchers.IO) { NamesInfoLoader(activity, null).invoke(this, null) as String }
}
