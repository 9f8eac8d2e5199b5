/*
 * Frame carrying the decoded header pairs that SessionTask builds from a type-1 frame.
 */
package app.proxy;

import java.util.ArrayList;

public final class HeadersFrame extends Frame {
    public final ArrayList headers;

    public HeadersFrame(ArrayList headers) {
        this.headers = headers;
    }
}
