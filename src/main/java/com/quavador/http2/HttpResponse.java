/*
 * Response message that adds a status code and reason phrase; until they are set, status is 0 and
 * reason is null.
 */
package com.quavador.http2;

public class HttpResponse extends HttpMessage implements MutableResponse {

    /**
     * A short is enough for three-digit status codes.
     */
    public short status;
    public String reason;

    public HttpResponse() {
        super();
    }

    @Override
    public void setStatus(short status) {
        this.status = status;
    }

    @Override
    public short getStatus() {
        return this.status;
    }

    @Override
    public String getReason() {
        return this.reason;
    }

    @Override
    public void setReason(String reason) {
        this.reason = reason;
    }
}
