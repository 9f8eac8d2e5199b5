/*
 * Single shared Frame with no data, which SessionTask queues on a stream for every type-3 frame.
 */
package app.proxy;

public final class EmptyFrame extends Frame {
    public static final EmptyFrame instance = new EmptyFrame();
}
