/*
 * Acts only when addressPrefill holds a query: it passes searchField to FocusRequester.requestFocus, waits 60 ms,
 * sets loading to false, stores a result built from the query, then empties the request.
 */
package app.browser

import com.norrotia.browser.BrowserActivity
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

suspend fun applyAddressPrefill(
    activity: BrowserActivity,
    searchField: FocusRequester,
    loadingState: MutableState<Boolean>,
    resultState: MutableState<TextFieldValue>
) {
    val addressPrefill = activity.addressPrefill
    val query = addressPrefill.value ?: return

    searchField.requestFocus()
    delay(60L)
    loadingState.value = false
    resultState.value = TextFieldValue(query, TextRange(0, 0))
    addressPrefill.value = null
}
