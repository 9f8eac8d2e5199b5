/*
 * Stands in for emoji2's trace cookie as the library copy DispatchRunnable names it.
 */
package tracing;

public class TraceIds {
    public static int traceId;
}
