/*
 * Bounded FIFO of byte arrays measured in total bytes: offer removes the oldest array when the
 * queue already holds maxBytes or more, then appends, and lock returns a copied list.
 */
package com.quavador.audio2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ByteQueue {
    
    public LinkedList<byte[]> queue = new LinkedList<>();
    public int maxBytes;

    public ByteQueue(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    private boolean isFull() {
        int totalBytes = 0;
        for (byte[] item : queue) {
            totalBytes += item.length;
        }
        return totalBytes >= maxBytes;
    }

    public boolean offer(byte[] bytes) {
        // The total is recounted on each offer, and only one array is removed, so after a large
        // array the total can stay above maxBytes.
        if (isFull()) {
            queue.remove();
        }
        return queue.offer(bytes);
    }

    public List<byte[]> lock() {
        // 返回快照
        return new ArrayList<byte[]>(queue);
    }

    public void clear() {
        queue.clear();
    }
}
