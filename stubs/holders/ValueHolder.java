/*
 * Stands in for the Compose library value that LazyValueSupplier (kind 2, a library copy) returns.
 */
package holders;

public class ValueHolder {
}
