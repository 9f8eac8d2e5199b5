/*
 * Stands in for Compose's SemanticsPropertyReceiver as the library copy AccessibilityKey names it:
 * whatever receives a key and its value.
 */
package app.accessibility;

public interface KeyVisitor {
   void visit(AccessibilityKey key, Object value);
}
