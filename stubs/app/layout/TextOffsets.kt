/*
 * Stands in for the Compose foundation text helper that the library copy CaretPositionCoroutine
 * names charToByte: the far end of a selection (TextRange.max).
 */
package app.layout

import androidx.compose.ui.text.TextRange

fun charToByte(selection: TextRange): Int = maxOf(selection.start, selection.end)
