/*
 * Stands in for Compose UI's ContentCaptureEventType as the library copy DispatchRunnable (kind 5) names it.
 */
package capture;

public enum CaptureEventType {
    VIEW_APPEAR,
    VIEW_DISAPPEAR
}
