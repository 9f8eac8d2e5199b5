/* Stands in for R8's name of LazyItemScope as autofill/TabListContent declares it; Compose's LazyItemScope extends it. */
package u;

public interface c_2 {
}
