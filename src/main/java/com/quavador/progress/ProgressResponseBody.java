/*
 * Wraps an OkHttp response body so that each read from its source adds to a running byte count and
 * reports it to a listener. The content type and length come straight from the wrapped body.
 */
package com.quavador.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    public ResponseBody body;
    /**
     * Shared by every source that source() returns, and nothing here resets it.
     */
    public long bytesRead;
    public ProgressListener listener;

    public ProgressResponseBody(ResponseBody body,ProgressListener listener){
        this.body = body;
        this.listener=listener;

    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {//返回响应体的字节长度
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {//返回okio's Soure
        return Okio.buffer(new ProgressSource(body.source()));
    }

    private class ProgressSource extends ForwardingSource {


        public ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount)throws IOException{
            long bytesReaads = super.read(sink, byteCount);
            // The value -1 marks the end of the stream and is not added to the count.
            if (bytesReaads != -1) {
                bytesRead += bytesReaads;

                if (listener != null) {
                    // Passes the total length first and the running count second; contentLength()
                    // is -1 when the length is unknown.
                    listener.onProgress(contentLength(), bytesRead);
                }
            }
            sink.flush();
            return bytesReaads;

        }
    }
}
