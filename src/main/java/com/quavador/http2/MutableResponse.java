/*
 * Response contract combining mutable message access with a settable status and reason.
 */
package com.quavador.http2;

public interface MutableResponse extends MutableMessage, StatusMessage {

    void setStatus(short status);

    void setReason(String reason);

}
