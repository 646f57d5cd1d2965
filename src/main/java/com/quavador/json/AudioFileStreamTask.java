/*
 * Streams an audio file to a ChunkCallback in pieces of up to 3200 bytes and sleeps 100 ms between
 * pieces to pace delivery. An empty array is sent last as an end marker. Paths starting with "/"
 * are read from the file system and other paths from the app assets.
 */
package com.quavador.json;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class AudioFileStreamTask implements Runnable {
    public final String path;
    public final ByteArrayUtils.ChunkCallback callback;

    public AudioFileStreamTask(String path, ByteArrayUtils.ChunkCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        InputStream is = null;

        try {
            if (this.path.startsWith("/")) {
                is = new FileInputStream(this.path);
            } else {
                is = AppContext.getContext().getAssets().open(this.path);
            }

            byte[] bytes = new byte[3200];
            // wav 文件跳过 44 字节的文件头
            if (this.path.endsWith("wav") || this.path.endsWith("WAV")) {
                // A path ending in wav or WAV has its first 44 bytes skipped before streaming.
                is.skip(44L);
            }

            // The loop stops once available() reports no bytes left, and the buffer shrinks to
            // that count for the last piece.
            while (is.available() != 0) {
                if (is.available() < 3200) {
                    bytes = new byte[is.available()];
                }

                int n = is.read(bytes);
                if (n < 0) {
                    break;
                }
                // A short read is copied to its exact length, so the callback never sees bytes
                // left over from an earlier read.
                this.callback.onChunk(n == bytes.length ? bytes : Arrays.copyOf(bytes, n));
                Thread.sleep(100L);
            }

            is.close();
            // The empty end marker is sent only when streaming completes; after an exception the
            // callback gets no marker.
            this.callback.onChunk(new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
