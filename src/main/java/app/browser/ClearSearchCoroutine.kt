/*
 * Acts only when fullscreenRequest holds a query: it passes searchField to Y.s_2.b, waits 60 ms,
 * sets loading to false, stores a result built from the query, then empties the request.
 */
package app.browser

import com.norrotia.browser.BrowserActivity
import kotlinx.coroutines.delay

suspend fun clearSearch(
    activity: BrowserActivity,
    searchField: Y.s_2,
    loadingState: H.d0_2,
    resultState: H.d0_2
) {
    val fullscreenRequest = activity.fullscreenRequest
    val query = fullscreenRequest.value ?: return

    Y.s_2.b(searchField)
    delay(60L)
    loadingState.setValue(false)
    resultState.setValue(I0.t_2(P1.a_2.k(0, 0), query, 4))
    fullscreenRequest.setValue(null)
}
