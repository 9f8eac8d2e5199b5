/*
 * Stands in for the scroll block of Compose foundation's pager that the library copy
 * LoadPageCoroutine names LoadPageError: scroll the controller to one page.
 */
package app.paging

import kotlin.coroutines.Continuation

class LoadPageError(val controller: Any, val pageIndex: Int, val completion: Continuation<*>?)
