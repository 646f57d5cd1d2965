/*
 * Stateless, so the raw shared INSTANCE serves every caller; remove keeps Iterator's default,
 * which throws UnsupportedOperationException.
 */
package com.quavador.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over no elements.
 */
public class EmptyIterator<E> implements Iterator<E> {
    public static final Iterator INSTANCE = new EmptyIterator<>();

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public E next() {
        throw new NoSuchElementException("Iterator contains no elements");
    }
}
