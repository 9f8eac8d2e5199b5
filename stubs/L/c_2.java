/* Stands in for R8's name of the snapshot state list as autofill/TabListContent casts to it; Compose's SnapshotStateList implements it. */
package L;

public interface c_2<T> extends java.util.List<T> {
}
