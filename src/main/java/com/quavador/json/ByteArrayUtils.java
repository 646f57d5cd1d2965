/*
 * Byte-array helpers for audio buffers. They split an array into fixed-size chunks, join chunks
 * and cut out an inclusive range, keep alternate 16-bit samples, and gather the newest chunks up
 * to a length. streamFile runs an AudioFileStreamTask on a new thread, which reports each piece
 * through the nested ChunkCallback.
 */
package com.quavador.json;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class ByteArrayUtils {
    /**
     * Each chunk holds chunkSize bytes except possibly the last: 10 bytes with size 4 give chunks
     * of 4, 4 and 2. An empty array gives an empty list.
     */
    public static List<byte[]> splitChunks(byte[] array, int chunkSize) {
        List<byte[]> chunks = new ArrayList();

        int offset;
        for (offset = 0; offset < array.length; offset += chunkSize) {
            int endIdx = offset + chunkSize;
            byte[] chunk = Arrays.copyOfRange(array, offset, endIdx < array.length ? endIdx : array.length);
            chunks.add(chunk);
        }

        return chunks;
    }

    /**
     * totalLength must cover the summed chunk lengths. endIndex is inclusive, so start 2 and end 5
     * return 4 bytes.
     */
    public static byte[] concatRange(List<byte[]> chunks, int totalLength, int startIndex, int endIndex) {
        byte[] combined = new byte[totalLength];
        int currentIdx = 0;

        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, combined, currentIdx, chunk.length);
            currentIdx += chunk.length;
        }

        int rangeLength = endIndex - startIndex + 1;
        byte[] result = new byte[rangeLength];
        System.arraycopy(combined, startIndex, result, 0, rangeLength);
        return result;
    }

    public static byte[] concatRangeAlt(List<byte[]> chunks, int totalLength, int startIndex, int endIndex) {
        byte[] combined = new byte[totalLength];
        int currentIdx = 0;

        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, combined, currentIdx, chunk.length);
            currentIdx += chunk.length;
        }

        int rangeLength = endIndex - startIndex + 1;
        byte[] result = new byte[rangeLength];
        System.arraycopy(combined, startIndex, result, 0, rangeLength);
        return result;
    }

    /**
     * Keeps the first two bytes of every four, so 8 input bytes yield bytes 0, 1, 4 and 5. The
     * result is originalLength/2 long.
     */
    public static byte[] downsample(byte[] data, int originalLength) {
        byte[] downsampled = new byte[originalLength / 2];

        for (int i = 0; i < originalLength / 4; ++i) {
            downsampled[i * 2] = data[i * 4];
            downsampled[i * 2 + 1] = data[i * 4 + 1];
        }

        return downsampled;
    }

    /**
     * Walks back from the last chunk until the summed length reaches targetLength, then copies
     * those whole chunks in order. The result can exceed the target: chunks of 3200 with target
     * 5000 give 6400 bytes. With too little data, all chunks are returned.
     */
    public static byte[] lastBytes(List<byte[]> chunks, int targetLength) {
        ListIterator<byte[]> it = chunks.listIterator(chunks.size());
        int start = chunks.size();
        int totalLength = 0;

        // 从末尾向前累加，直到长度不小于 targetLength
        while (it.hasPrevious()) {
            byte[] chunk = it.previous();
            totalLength += chunk.length;
            start--;
            if (totalLength >= targetLength) {
                break;
            }
        }

        byte[] result = new byte[totalLength];
        int ptr = 0;

        for (; start < chunks.size(); ++start) {
            byte[] chunk = chunks.get(start);
            System.arraycopy(chunk, 0, result, ptr, chunk.length);
            ptr += chunk.length;
        }

        return result;
    }

    /**
     * Returns at once; the callback runs on the new thread.
     */
    public static void streamFile(String path, ChunkCallback onChunk) {
        new Thread(new AudioFileStreamTask(path, onChunk)).start();
    }


    public interface ChunkCallback {
        void onChunk(byte[] data);
    }
}
