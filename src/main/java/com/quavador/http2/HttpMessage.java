/*
 * Keeps a message's headers in a case-insensitive sorted map and its body as raw bytes, backing
 * the read and write methods of the message interfaces.
 */
package com.quavador.http2;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class HttpMessage implements MutableMessage {

    /**
     * Keys compare without regard to case, so setting "content-type" after "Content-Type" replaces
     * the stored value.
     */
    public TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public byte[] content;

    public HttpMessage() {
        super();
    }

    @Override
    public void setContent(byte[] content) {
        this.content = content;
    }

    @Override
    public Iterator<String> headerNames() {
        return Collections.unmodifiableSet(headers.keySet()).iterator();
    }

    @Override
    public byte[] getContent() {
        return content;
    }

    @Override
    public void setHeader(String headerName, String value) {
        headers.put(headerName, value);
    }

    @Override
    public String getHeader(String headerName) {
        String header = headers.get(headerName);
        // A missing header reads as an empty string, never null; hasHeader tells it apart from a
        // header set to "".
        return header == null ? "" : header;
    }

    @Override
    public boolean hasHeader(String headerName) {
        return headers.containsKey(headerName);
    }

}
