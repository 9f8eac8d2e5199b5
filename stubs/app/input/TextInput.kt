/*
 * Stands in for the Compose UI text-input pieces that the library copy CloseSessionCoroutine names
 * InputSink (the platform's TextInputService) and InputPrefs (the field's ImeOptions); no input
 * method is reached here, so they are kept only as handles.
 */
package app.input

open class InputSink

open class InputPrefs
