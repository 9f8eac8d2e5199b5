/*
 * Status and header pairs of an answer read from a plain PTL1 connection; the body frames still
 * wait on that connection for PtlsProxyHandler.writeResponse.
 */
package http;

public final class HttpResponse {
    public final int status;
    public final Object headers;

    public HttpResponse(int status, Object headers) {
        this.status = status;
        this.headers = headers;
    }
}
