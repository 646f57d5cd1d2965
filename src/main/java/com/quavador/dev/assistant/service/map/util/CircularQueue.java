/*
 * A linked list with a fixed capacity. After each add, addLast or addAll it removes elements from
 * the head until the size is back at capacity, so only the newest elements remain.
 */
package com.quavador.dev.assistant.service.map.util;

import java.util.Collection;
import java.util.LinkedList;

/**
 * 定长队列：超过容量时丢弃最早（队头）的元素
 */
public class CircularQueue<E> extends LinkedList<E> {
    private final int capacity;

    public CircularQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(E e) {
        super.add(e);
        trim();
        return true;
    }

    @Override
    public void addLast(E e) {
        super.addLast(e);
        trim();
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean changed = super.addAll(c);
        trim();
        return changed;
    }

    /**
     * Removes from the head. For example, capacity 3 holding a, b, c followed by add(d) leaves b,
     * c, d. addAll trims once after the whole batch, so five items added to an empty capacity-3
     * queue keep only the last three.
     */
    private void trim() {
        while (size() > capacity) {
            removeFirst();
        }
    }
}
