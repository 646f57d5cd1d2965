/*
 * Adds look-ahead to any iterator by pulling at most one element early into peeked. fillPeek loads
 * that element, and next hands it out before asking the delegate again. exhausted records that the
 * delegate ran out during a peek. While an element is held, remove is refused, because the
 * delegate has already moved past the element that next last returned.
 */
package com.quavador.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 允许在不调用<code>next()</code>的情况下查看下一个元素的迭代器。
 *
 */
public class PeekingIterator<E> implements Iterator<E> {
    public final Iterator<? extends E> delegate;

    public PeekingIterator(Iterator<? extends E> delegate) {
        this.delegate = delegate;
    }

    /**
     * 如果给定的<code>Iterator</code>已经是PeekingIterator，它将被返回。
     * 否则，返回一个新的PeekingIterator，通过包装给定的迭代器来创建。
     *
     */
    public static <E> PeekingIterator<E> peekingOf(
            Iterator<? extends E> iterator) {
        if (iterator == null) {
            throw new IllegalArgumentException("Iterator must not be null");
        }
        // Returns the same object instead of adding a second layer of buffering.
        if (iterator instanceof PeekingIterator) {
            return (PeekingIterator<E>) iterator;
        }
        return new PeekingIterator<E>(iterator);
    }

    public E peeked;
    public boolean exhausted = false;
    public boolean hasPeeked = false;

    // 若尚未预取且未耗尽，则从底层迭代器预取下一个元素
    private void fillPeek() {
        // Does nothing when an element is already held or the end was seen. Repeated peeks
        // therefore return the same element and advance the delegate only once.
        if (!exhausted && !hasPeeked) {
            if (delegate.hasNext()) {
                peeked = delegate.next();
                hasPeeked = true;
            } else {
                exhausted = true;
                peeked = null;
                hasPeeked = false;
            }
        }
    }

    /**
     * 返回此迭代器中的下一个元素而不前移迭代器，没有更多元素时返回null。
     *
     */
    public E peekOrNull() {
        fillPeek();
        // A null element and the end both return null, and hasNext tells them apart.
        return exhausted ? null : peeked;
    }

    public boolean hasNext() {
        if (exhausted) {
            return false;
        }
        // A held element counts even if the delegate itself has nothing left.
        return hasPeeked || delegate.hasNext();
    }

    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        E result;
        // The held element goes out first, so peeked elements keep their order.
        if (hasPeeked) {
            result = peeked;
            peeked = null;
            hasPeeked = false;
            return result;
        }

        return delegate.next();
    }

    public void remove() {
        // Throws IllegalStateException after a peek, because delegate.remove would drop the peeked
        // element rather than the one next returned.
        if (hasPeeked) {
            throw new IllegalStateException();
        }
        delegate.remove();
    }


    public E element() {
        // Unlike peekOrNull, the end throws NoSuchElementException, so a null result here is a
        // real null element.
        fillPeek();
        if (exhausted) {
            throw new NoSuchElementException();
        }
        return peeked;
    }
}
