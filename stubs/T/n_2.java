/*
 * Stands in for the Compose UI interface that the library copy SuspendGate implements; the copy
 * calls none of its members.
 */
package T;

public interface n_2 {
}
