/*
 * A list iterator that is always empty, shared through one instance. hasNext and hasPrevious are
 * false, and the index methods report the start position. next, previous, remove, add and set are
 * passed to the EmptyIteratorBase superclass.
 */
package com.quavador.iterators;

import com.quavador.collections.ResettableIterator;
import com.quavador.collections.ResettableListIterator;

/**
 * 空{@link java.util.ListIterator}的实现。
 *
 */

public class EmptyListIterator<E> extends EmptyIteratorBase<E> implements ResettableListIterator<E>, ResettableIterator<E> {

    /**
     * Singleton instance of the iterator.
     */
    public static final ResettableListIterator EMPTY_ITERATOR = new EmptyListIterator();

    @SuppressWarnings("unchecked")
    public static <E> ResettableListIterator<E> getEmptyIterator() {
        // The unchecked cast fits any E because the instance holds no elements.
        return (ResettableListIterator<E>) EMPTY_ITERATOR;
    }

    public boolean hasNext() {
        return false;
    }

    public E next() {
        super.next();
        return null;
    }

    public boolean hasPrevious() {
        return false;
    }

    public E previous() {
        super.previous();
        return null;
    }

    public void remove() {
        super.remove();
    }

    public void add(E object) {
        super.add(object);

    }

    public void set(E object) {
        super.set(object);

    }

    public int nextIndex() {
        // An empty list's only cursor position is 0, so nextIndex is 0 and previousIndex is -1.
        return 0;
    }

    public int previousIndex() {
        return -1;
    }

    /**
     * There is nothing to reset, because the iterator has no position to move.
     */
    public void reset() {
    }
}
