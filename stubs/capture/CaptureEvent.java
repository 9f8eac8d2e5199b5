/*
 * Stands in for Compose UI's ContentCaptureEvent as the library copy DispatchRunnable (kind 5) names it.
 */
package capture;

public class CaptureEvent {
    public final int id;
    public final long timestamp;
    public final CaptureEventType type;
    public final Object data;

    public CaptureEvent(int id, long timestamp, CaptureEventType type, Object data) {
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.data = data;
    }
}
