/*
 * Stands in for Compose UI's LayoutCoordinates as the library copy MeasuredNode names it when its
 * node is placed (PlacementAware.markDirty); kept only as a handle here.
 */
package layout;

public interface LayoutInfo {
}
