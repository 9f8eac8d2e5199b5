/*
 * Stands in for Compose UI's ContentCaptureEvent as the library copy DispatchRunnable (kind 5) names it.
 */
package androidx.compose.ui.contentcapture;

public class ContentCaptureEvent {
    public final int id;
    public final long timestamp;
    public final ContentCaptureEventType type;
    public final Object data;

    public ContentCaptureEvent(int id, long timestamp, ContentCaptureEventType type, Object data) {
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.data = data;
    }
}
