/*
 * Walks a CircularBuffer's backing array from its start index to its end index through the
 * buffer's static accessors. Since start equals end both when empty and when full, the wrapped
 * flag taken from the buffer lets a full ring be walked once. remove shifts the later elements
 * back one slot to close the gap, then shrinks the end index and nulls the freed slot.
 */
package com.quavador.queue;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ElementIterator implements Iterator {
    /**
     * -1 means no element can be removed: set by next, reset by remove.
     */
    public int lastIndex;
    public int nextIndex;
    public final CircularBuffer owner;
    public boolean wrapped;

    public ElementIterator(CircularBuffer buffer) {
        this.owner = buffer;
        this.nextIndex = CircularBuffer.startIndex(buffer);
        this.lastIndex = -1;
        this.wrapped = CircularBuffer.isWrapped(buffer);
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        // Example: capacity 4, start 2, end 2, wrapped: yields slots 2, 3, 0, 1, then nextIndex is
        // 2 again with wrapped false, so it stops.
        return this.wrapped || this.nextIndex != CircularBuffer.endIndex(this.owner);
    }

    @Override // java.util.Iterator
    public Object next() {
        if (hasNext()) {
            this.wrapped = false;
            this.lastIndex = this.nextIndex;
            this.nextIndex = CircularBuffer.increment(this.owner, this.nextIndex);
            return CircularBuffer.getElements(this.owner)[this.lastIndex];
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public void remove() {
        if (this.lastIndex == -1) {
            throw new IllegalStateException();
        }
        // Removing the head is left to the buffer's own remove, so nothing is shifted.
        if (this.lastIndex == CircularBuffer.startIndex(this.owner)) {
            this.owner.remove();
            this.lastIndex = -1;
            return;
        }
        int index = this.lastIndex + 1;
        // Contiguous case: with start 1, end 5 and lastIndex 2, one arraycopy moves slots 3..4
        // into 2..3.
        if (CircularBuffer.startIndex(this.owner) < this.lastIndex && index < CircularBuffer.endIndex(this.owner)) {
            System.arraycopy(CircularBuffer.getElements(this.owner), index, CircularBuffer.getElements(this.owner), this.lastIndex, CircularBuffer.endIndex(this.owner) - index);
        } else {
            // Shift the following elements back by one, wrapping around the end of the array
            while (index != CircularBuffer.endIndex(this.owner)) {
                // At the array's end, slot 0 moves into the last slot and the walk goes on from 0.
                if (index >= CircularBuffer.capacity(this.owner)) {
                    CircularBuffer.getElements(this.owner)[index - 1] = CircularBuffer.getElements(this.owner)[0];
                    index = 0;
                } else {
                    CircularBuffer.getElements(this.owner)[CircularBuffer.decrement(this.owner, index)] = CircularBuffer.getElements(this.owner)[index];
                    index = CircularBuffer.increment(this.owner, index);
                }
            }
        }
        this.lastIndex = -1;
        CircularBuffer.setEndIndex(this.owner, CircularBuffer.decrement(this.owner, CircularBuffer.endIndex(this.owner)));
        // The freed slot is nulled so the array keeps no stale reference.
        CircularBuffer.getElements(this.owner)[CircularBuffer.endIndex(this.owner)] = null;
        CircularBuffer.setWrapped(this.owner, false);
        // The element nextIndex pointed at has moved down one slot, so nextIndex follows it.
        this.nextIndex = CircularBuffer.decrement(this.owner, this.nextIndex);
    }
}
