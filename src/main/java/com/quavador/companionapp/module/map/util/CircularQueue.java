/*
 * A LinkedList with a size limit: before appending, it drops elements from the front until there
 * is room, so the newest entries stay at the tail. add and addAll both go through addLast, so
 * every append is capped.
 */
package com.quavador.companionapp.module.map.util;

import java.util.Collection;
import java.util.LinkedList;

/**
 * 固定容量的队列：满了以后再加入，最旧的（队首）被挤掉。
 * 用来保存地图搜索的历史输入（最新的在队尾）。
 */
public class CircularQueue<E> extends LinkedList<E> {
    private int capacity;

    public CircularQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(E e) {
        addLast(e);
        return true;
    }

    @Override
    public void addLast(E e) {
        // A capacity of zero or less turns off the limit.
        while (capacity > 0 && size() >= capacity) {
            removeFirst();
        }
        super.addLast(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        for (E e : c) {
            add(e);
        }
        return !c.isEmpty();
    }
}
