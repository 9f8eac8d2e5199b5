/*
 * Stands in for the Compose focus requester as the library copy in KeyHandlerLambda names it: a
 * focus owner that can ask for focus.
 */
package app.focus;

public interface FocusRequester extends FocusOwner {
    void requestFocus();
}
