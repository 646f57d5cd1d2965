/*
 * Wraps a queue so that offer checks each element against a predicate before passing it to the
 * wrapped queue. Retrieval and removal pass straight through, since they add nothing that needs
 * checking.
 */
package com.quavador.queue;

import com.quavador.collection.PredicatedCollection;
import com.quavador.functor.Predicate;

import java.util.Queue;

public class PredicatedQueue<E> extends PredicatedCollection<E> implements Queue<E> {
    public static final long serialVersionUID = 2307609000539943581L;

    public static <E> PredicatedQueue<E> predicatedQueue(Queue<E> queue, Predicate<? super E> predicate) {
        // Returns a new wrapper each time; the queue passed in remains the underlying store.
        return new PredicatedQueue<>(queue, predicate);
    }

    public PredicatedQueue(Queue<E> queue, Predicate<? super E> predicate) {
        super(queue, predicate);
    }

    @Override // com.quavador.collection.PredicatedCollection, com.quavador.collection.ForwardingCollection
    public Queue<E> delegate() {
        return (Queue) this.delegate;
    }

    @Override // java.util.Queue
    public E element() {
        return delegate().element();
    }

    @Override // java.util.Queue
    public boolean offer(E object) {
        // validate runs before the delegate sees the element, so an element it rejects never
        // reaches the queue.
        validate(object);
        return delegate().offer(object);
    }

    @Override // java.util.Queue
    public E peek() {
        return delegate().peek();
    }

    @Override // java.util.Queue
    public E poll() {
        return delegate().poll();
    }

    @Override // java.util.Queue
    public E remove() {
        return delegate().remove();
    }
}
