/*
 * Message view that exposes a response's status code and reason phrase.
 */
package com.quavador.http2;

public interface StatusMessage extends Message2 {
	short getStatus();

	String getReason();

}
