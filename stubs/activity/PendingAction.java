/*
 * Stands in for androidx.activity's fully-drawn reporter as the library copy DispatchRunnable (kind 8) names it:
 * one action waiting to run once.
 */
package activity;

public class PendingAction {
    public Runnable runnable;
}
