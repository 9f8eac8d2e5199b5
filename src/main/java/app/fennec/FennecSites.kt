/*
 * The Fennec sites the start page lists: the list FennecRelay last fetched, and whether Fennec
 * pages are on.
 */
package app.fennec

import android.content.Context
import app.relay.FennecRelay

object FennecSites {
    @Suppress("UNCHECKED_CAST")
    val cached: List<String> get() = FennecRelay.cachedZone as List<String>

    fun isAvailable(context: Context): Boolean = FennecRelay.isEnabled(context)
}
