/*
 * Stands in for Compose foundation's DelegatableNode, the base ActionHandler (BringIntoViewParent, a library copy) extends.
 */
package app.action;

public interface ActionBase {
}
