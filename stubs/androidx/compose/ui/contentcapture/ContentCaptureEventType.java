/*
 * Stands in for Compose UI's ContentCaptureEventType as the library copy DispatchRunnable (kind 5) names it.
 */
package androidx.compose.ui.contentcapture;

public enum ContentCaptureEventType {
    VIEW_APPEAR,
    VIEW_DISAPPEAR
}
