/*
 * Stands in for Compose UI's LayoutCoordinates as the library copy ActionHandler names it.
 */
package app.action;

public class ActionContext {
}
