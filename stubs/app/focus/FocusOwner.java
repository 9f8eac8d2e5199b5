/*
 * Stands in for the Compose focus owner that the library copy in KeyHandlerLambda reads from its
 * EditorState.
 */
package app.focus;

public interface FocusOwner {
}
