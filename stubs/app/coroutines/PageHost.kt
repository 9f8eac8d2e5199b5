/*
 * Stands in for the Compose foundation pager that the library copy LoadPageCoroutine names
 * PageHost: its state's controller runs a scroll block at a priority (ScrollableState.scroll).
 */
package app.coroutines

class PageHost(val pageState: PageState) {
    class PageState(val controller: Controller)

    interface Controller {
        suspend fun execute(priority: Any, block: Any)
    }
}
