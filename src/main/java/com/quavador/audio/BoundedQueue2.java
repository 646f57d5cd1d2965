/*
 * Wraps a LinkedList as a first-in, first-out queue whose offer keeps the size at capacity by
 * dropping the oldest head before appending. Every other Queue and Collection method hands
 * straight to the list, so add, addAll and changes made through asQueue or the public items field
 * can grow it past capacity with nothing evicted. A clone gets its own list holding the same
 * element references.
 */
package com.quavador.audio;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 封装一个LinkedList：
 * offer时若已满，先剔除最老的元素，再在队尾放入新元素，因此满了后保留的是最新数据。
 */

public class BoundedQueue2<E> implements java.util.Queue<E>, Cloneable {


    /**
     * The head holds the oldest element and the tail the newest; the field is public, so outside
     * code may change or replace the list directly.
     */
    public LinkedList<E> items = new LinkedList<E>();
    public int capacity;

    /**
     * Capacity is not checked; with zero or less, offer's size test is always true, so each offer
     * first drops one head.
     */
    public BoundedQueue2(int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    @Override
    public boolean add(E object) {
        // Appends with no capacity check, so only offer ever evicts.
        return items.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        return items.addAll(collection);
    }

    /**
     * Returns the backing list itself, so changes made through it show in this queue and skip the
     * capacity check.
     */
    public Queue<E> asQueue() {
        return items;
    }


    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return items.containsAll(collection);
    }

    @Override
    public E element() {
        // Throws NoSuchElementException on an empty queue, as getFirst, getLast and remove() also
        // do, while peek and poll return null.
        return items.element();
    }

    public E getFirst() {
        return items.getFirst();
    }

    public E getLast() {
        return items.getLast();
    }

    @Override
    public boolean isEmpty() {
        if (items.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }

    @Override
    public boolean offer(E o) {
        // With capacity 3, offering d to [a, b, c] polls a and leaves [b, c, d]; only one head is
        // dropped, so a queue already over capacity stays over it.
        if (items.size() >= capacity) {
            items.poll();
        }
        return items.offer(o);
    }

    @Override
    public E peek() {
        return items.peek();
    }

    @Override
    public E poll() {
        return items.poll();
    }

    @Override
    public E remove() {
        return items.remove();
    }

    @Override
    public boolean remove(Object object) {
        return items.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return items.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return items.retainAll(collection);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return items.toArray(array);
    }

    @Override
    public BoundedQueue2 clone() {
        BoundedQueue2 boundedQueue2 = null;
        try {
            // super.clone copies fields only, so the clone gets its own copy of the items list.
            boundedQueue2 = (BoundedQueue2) super.clone();
            // Only element references are copied, so the original and the clone share the element
            // objects.
            boundedQueue2.items = new LinkedList<E>(items);
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here; if it did, null
            // would be returned.
            e.printStackTrace();
        }
        return boundedQueue2;
    }
}
