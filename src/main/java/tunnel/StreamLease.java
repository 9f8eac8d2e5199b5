/*
 * A stream borrowed for one request together with the session it lives on. fresh marks a stream
 * that a new session opened with the request already in its handshake, so nothing more is sent
 * on it.
 */
package tunnel;

public final class StreamLease {
    public final Object session;
    public final Object stream;
    public final boolean fresh;

    public StreamLease(Object session, Object stream, boolean fresh) {
        this.session = session;
        this.stream = stream;
        this.fresh = fresh;
    }
}
