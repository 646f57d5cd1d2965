/*
 * Wraps a queue so that elements offered to it are first passed through a transformer. Elements
 * read or removed come back as stored, without being transformed again.
 */
package com.quavador.queue;

import com.quavador.collection.TransformedCollection;
import com.quavador.functor.Transformer;

import java.util.Queue;

public class TransformedQueue<E> extends TransformedCollection<E> implements Queue<E> {
    public static final long serialVersionUID = -7901091318986132033L;

    /**
     * Transforms only elements added from now on; elements already in the queue stay as they are.
     */
    public static <E> TransformedQueue<E> transformingQueue(Queue<E> queue, Transformer<? super E, ? extends E> transformer) {
        return new TransformedQueue<>(queue, transformer);
    }

    /**
     * Also transforms the existing contents. For example, [1, 2] with a doubling transformer
     * becomes [2, 4], in toArray order.
     */
    public static <E> TransformedQueue<E> transformedQueue(Queue<E> queue, Transformer<? super E, ? extends E> transformer) {
        TransformedQueue<E> decorated = new TransformedQueue<>(queue, transformer);
        if (queue.size() > 0) {
            Object[] values = queue.toArray();
            // The queue is emptied and refilled through the delegate's own add, which bypasses the
            // wrapper, so each element is transformed exactly once.
            queue.clear();
            for (Object value : values) {
                decorated.delegate().add(transformer.transform((E) value));
            }
        }
        return decorated;
    }

    public TransformedQueue(Queue<E> queue, Transformer<? super E, ? extends E> transformer) {
        super(queue, transformer);
    }

    public Queue<E> getQueue() {
        return (Queue) delegate();
    }

    @Override // java.util.Queue
    public E element() {
        return getQueue().element();
    }

    @Override // java.util.Queue
    public boolean offer(E element) {
        // Only offer transforms its element; element, peek, poll and remove return stored values
        // unchanged.
        return getQueue().offer(transform(element));
    }

    @Override // java.util.Queue
    public E peek() {
        return getQueue().peek();
    }

    @Override // java.util.Queue
    public E poll() {
        return getQueue().poll();
    }

    @Override // java.util.Queue
    public E remove() {
        return getQueue().remove();
    }
}
