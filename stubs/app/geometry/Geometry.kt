/*
 * Points the names that the library copies in app.editor use for Compose UI geometry at the
 * stand-ins: Rect is the geometry Rect, Position an Offset.
 */
package app.geometry

typealias Rect = androidx.compose.ui.geometry.Rect

typealias Position = androidx.compose.ui.geometry.Offset
