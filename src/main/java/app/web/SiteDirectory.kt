/*
 * The directory of names the start page lists: the zone list ZoneManager holds, and its active
 * names (neither moved nor suspended).
 */
package app.web

import app.proxy.NameList
import app.proxy.ZoneManager

object SiteDirectory {
    fun current(): SiteDirectory = this

    /** The zone list, null until one has arrived. */
    val siteList: NameList? get() = ZoneManager.requireZones().zone
}

@Suppress("UNCHECKED_CAST")
fun NameList.hosts(): List<String> = listActiveNames() as List<String>
