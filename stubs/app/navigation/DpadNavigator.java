/*
 * Stands in for the Compose focus manager that the library copy in KeyHandlerLambda asks to move
 * focus in a FocusDirection (3 left, 4 right, 5 up, 6 down); answers whether focus moved.
 */
package app.navigation;

public interface DpadNavigator extends DpadTarget {
    boolean moveFocus(int direction);
}
