/*
 * SessionTask builds it from a type-2 frame and keeps that payload array as it is.
 */
package app.proxy;

// the payload of a data frame received on a stream
public final class DataFrame extends Frame {
    public final byte[] data;

    public DataFrame(byte[] data) {
        this.data = data;
    }
}
