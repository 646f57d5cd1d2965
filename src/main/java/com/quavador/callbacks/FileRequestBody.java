/*
 * Streams a file as an OkHttp request body and reports upload progress. The declared length comes
 * from file.length(). writeTo copies the file in chunks of up to 4 KiB and reports a percentage to
 * the listener after each chunk.
 */
package com.quavador.callbacks;

import com.quavador.export.engines2.AICloudASRSentenceEngine;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class FileRequestBody extends RequestBody {

    public final MediaType contentType;
    public final File file;
    public final AICloudASRSentenceEngine.ProgressListener progressListener;

    public FileRequestBody(MediaType contentType, File file, AICloudASRSentenceEngine.ProgressListener progressListener) {
        this.contentType = contentType;
        this.file = file;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(file)) {
            Buffer buf = new Buffer();
            long current = 0L;
            long contentLength = contentLength();
            long readCount;
            // Each read moves up to 4096 bytes into buf, and the write then drains exactly that
            // many, so buf never grows between passes.
            while ((readCount = source.read(buf, 4 * 1024)) != -1) {
                sink.write(buf, readCount);
                current += readCount;

                // Multiplying before dividing keeps precision: for a 10000-byte file, the first
                // chunk gives 100 * 4096 / 10000 = 40 and the final one gives 100.
                int progress = (int) (100 * current / contentLength);
                progressListener.onProgress(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing after logging sends the failure back to OkHttp, and try-with-resources
            // still closes the file source.
            throw e;
        }
    }
}
