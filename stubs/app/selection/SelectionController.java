/*
 * Stands in for the Compose text-field selection manager that the library copy in
 * KeyHandlerLambda names SelectionController: deselect drops the selection.
 */
package app.selection;

public interface SelectionController {
    void deselect(Object position);
}
