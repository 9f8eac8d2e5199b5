/*
 * Stands in for a library task that DispatchRunnable (kind 4) runs.
 */
package common;

public interface ChannelTask {
    void execute();
}
