/*
 * Stands in for the Compose text-field handle state (HandleState) that the library copy in
 * KeyHandlerLambda names SelectionMode.
 */
package app.editor;

public enum SelectionMode { None, Selection, Cursor }
