/*
 * Copies as many bytes as fit from one ByteBuffer into another, returning the count and advancing
 * both positions; also supplies a zero-capacity buffer.
 */
package com.quavador.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BufferUtils {
    public static int transfer(ByteBuffer src, ByteBuffer dst) {
        if (src == null || dst == null) {
            throw new IllegalArgumentException();
        }
        int srcRemaining = src.remaining();
        int dstRemaining = dst.remaining();
        // Narrowing src's limit copies only what dst can hold, e.g. 10 remaining into 4 copies 4,
        // instead of overflowing dst.
        if (srcRemaining > dstRemaining) {
            int count = Math.min(srcRemaining, dstRemaining);
            int originalLimit = src.limit();
            ((Buffer) src).limit(src.position() + count);
            dst.put(src);
            ((Buffer) src).limit(originalLimit);
            return count;
        }
        dst.put(src);
        return srcRemaining;
    }

     public static ByteBuffer emptyBuffer() {
        return ByteBuffer.allocate(0);
     }
}
