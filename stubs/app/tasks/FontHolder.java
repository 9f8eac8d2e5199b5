/*
 * Stands in for the emoji2 library value that LazyValueSupplier (kind 0, a library copy) returns.
 */
package app.tasks;

public class FontHolder {
}
