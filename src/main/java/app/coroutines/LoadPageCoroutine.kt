/*
 * Hands n.d0_2.Default and a LoadPageError for this page index to the host's page controller.
 */
package app.coroutines

import app.paging.LoadPageError

suspend fun loadPage(host: PageHost, pageIndex: Int) {
    val controller = host.pageState.controller
    controller.execute(
        n.d0_2.Default,
        LoadPageError(controller, pageIndex, null)
    )
}
