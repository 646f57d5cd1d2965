/*
 * Forwards every OrderedMapIterator call unchanged to a wrapped iterator, so a subclass can
 * override single methods while the rest keep the wrapped behaviour.
 */
package com.quavador.iterators;

import com.quavador.collections.OrderedMapIterator;

/**
 * 将所有调用委托给被包装的有序映射迭代器。
 */

public class OrderedMapIteratorProxy<K, V> implements OrderedMapIterator<K, V> {
    public final OrderedMapIterator<K, V> delegate;

    public OrderedMapIteratorProxy(OrderedMapIterator<K, V> iterator) {
        // Rejects null up front, so no later call can fail on a missing delegate.
        if (iterator == null) {
            throw new IllegalArgumentException("OrderedMapIterator must not be null");
        }
        delegate = iterator;
    }

    /**
     * Exposes the wrapped iterator, which lets callers bypass any overrides.
     */
    public OrderedMapIterator<K, V> getDelegate() {
        return delegate;
    }

    public boolean hasNext() {
        return delegate.hasNext();
    }

    public K next() {
        return delegate.next();
    }

    public boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    public K previous() {
        return delegate.previous();
    }

    public void remove() {
        delegate.remove();
    }

    public K getKey() {
        return delegate.getKey();
    }

    public V getValue() {
        return delegate.getValue();
    }

    public V setValue(V value) {
        return delegate.setValue(value);
    }

}
