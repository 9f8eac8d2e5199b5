/*
 * Hands MutatePriority.Default and a LoadPageError for this page index to the host's page controller.
 */
package app.coroutines

import androidx.compose.foundation.MutatePriority
import app.paging.LoadPageError

suspend fun loadPage(host: PageHost, pageIndex: Int) {
    val controller = host.pageState.controller
    controller.execute(
        MutatePriority.Default,
        LoadPageError(controller, pageIndex, null)
    )
}
