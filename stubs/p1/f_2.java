/*
 * Stands in for the view-tree owner interface (androidx lifecycle/savedstate) as R8 named it; only the
 * orphan AppHelpersKt.getViewOwner returns it.
 */
package p1;

public interface f_2 {
}
