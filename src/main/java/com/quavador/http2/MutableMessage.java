/*
 * Adds header and body setters to the read-only message view.
 */
package com.quavador.http2;

public interface MutableMessage extends Message2 {

	void setHeader(String headerName, String value);

	void setContent(byte[] content);

}
