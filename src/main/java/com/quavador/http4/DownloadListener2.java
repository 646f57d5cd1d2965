/*
 * Callbacks through which a download reports its total length, running byte count and outcome.
 */
package com.quavador.http4;

public interface DownloadListener2 {

    void onLength(long length);

    void onError(Exception error);

    void onProgress(long progress);

}
