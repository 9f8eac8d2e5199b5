/*
 * Points the name that the library copy CaretPositionCoroutine uses for Compose UI's
 * TextFieldValue at the stand-in.
 */
package app.input

typealias FieldValue = androidx.compose.ui.text.input.TextFieldValue
