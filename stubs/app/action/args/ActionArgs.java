/*
 * Stands in for the rectangle supplier (Function0 of Rect) as the library copy ActionHandler names it.
 */
package app.action.args;

public class ActionArgs {
}
