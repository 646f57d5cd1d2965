/*
 * Null-tolerant closing, and wrapping a stream in a buffer at most once.
 */
package com.quavador.io;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any exception from close is swallowed, not only IOException.
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static BufferedOutputStream buffer(OutputStream out) {
        // An already buffered stream is returned as is, so no second buffer layer is added.
        return out instanceof BufferedOutputStream ? (BufferedOutputStream) out : new BufferedOutputStream(out);
    }
}
