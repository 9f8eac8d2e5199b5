/*
 * The head of one answer that came back over a PTLS session: the status, the header pairs after
 * :status, and the session and stream the body will still arrive on. PtlsProxyHandler.sendRequest
 * builds it; the writers read the body from the stream and remove the stream from the session.
 */
package gateway;

public final class GatewayResponse {
    public final int status;
    public final Object headers;
    public final Object session;
    public final Object stream;

    public GatewayResponse(int status, Object headers, Object session, Object stream) {
        this.status = status;
        this.headers = headers;
        this.session = session;
        this.stream = stream;
    }
}
