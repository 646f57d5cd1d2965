/*
 * Passes each Queue operation to the wrapped queue held in the inherited collection field.
 * Subclasses extend this and override only the operations they want to change.
 */
package com.quavador.queue;

import com.quavador.collection.ForwardingCollection;

import java.util.Queue;

public abstract class ForwardingQueue<E> extends ForwardingCollection<E> implements Queue<E> {
    public static final long serialVersionUID = -2629815475789577029L;

    public ForwardingQueue() {
    }

    public ForwardingQueue(Queue<E> delegate) {
        super(delegate);
    }

    @Override // com.quavador.collection.ForwardingCollection
    public Queue<E> delegate() {
        // The cast assumes the queue constructor supplied the delegate; the no-argument
        // constructor leaves it to a subclass.
        return (Queue) this.collection;
    }

    @Override // java.util.Queue
    public E element() {
        return delegate().element();
    }

    @Override // java.util.Queue
    public boolean offer(E e) {
        return delegate().offer(e);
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
