/*
 * Stands in for a library task that DispatchRunnable (kind 0) runs.
 */
package app.tasks;

public class ScheduledTask {
    public static void runTask(ScheduledTask task) {
    }
}
