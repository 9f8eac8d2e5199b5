/*
 * Shortens an address for display under a title: no scheme, no leading "www." and no trailing
 * slash, so "https://www.a.pat/" reads "a.pat".
 */
package app.web

object Addresses {
    @JvmStatic
    fun display(url: String): String =
        url.substringAfter("://").removePrefix("www.").removeSuffix("/")
}
