/*
 * Read-only message view: header lookup, header-name iteration and body bytes.
 */
package com.quavador.http2;

import java.util.Iterator;

public interface Message2 {

	boolean hasHeader(String headerName);

    String getHeader(String headerName);

	Iterator<String> headerNames();

	byte[] getContent();

}
