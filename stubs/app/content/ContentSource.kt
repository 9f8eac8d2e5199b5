/*
 * Stands in for Compose UI's OffsetMapping as the library copy CloseSessionCoroutine names it: kept
 * only as a handle here.
 */
package app.content

open class ContentSource
