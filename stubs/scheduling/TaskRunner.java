/*
 * Stands in for a library runner whose pending work DispatchRunnable (kinds 2, 3) runs.
 */
package scheduling;

public interface TaskRunner {
    void runPending();
}
