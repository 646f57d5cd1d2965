package com.quavador.dca;

import java.io.IOException;

/**
 * Raw answer of a DCA server call: the HTTP status and body, or the transport error.
 */
public interface DcaListener {
    void onResult(int httpResponseCode, String httpResponseBody);

    void onFailure(IOException e);
}
