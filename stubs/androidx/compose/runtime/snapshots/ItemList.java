/* Stands in for the dialect types list.ItemList and app.state.ItemList: the snapshot list, which SnapshotStateList implements. */
package androidx.compose.runtime.snapshots;

public interface ItemList<T> extends java.util.List<T> {
}
