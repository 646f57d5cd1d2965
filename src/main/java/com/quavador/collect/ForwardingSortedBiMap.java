/*
 * Extends the BiMap forwarding to sorted bimaps: key navigation, unique entries and the inverse
 * all come from the wrapped SortedBiMap.
 */
package com.quavador.collect;

import com.quavador.bimap.SortedBiMap;
import com.quavador.bimap.SortedEntrySet;

public abstract class ForwardingSortedBiMap<K, V>
        extends ForwardingBiMap<K, V> implements SortedBiMap<K, V> {
    public ForwardingSortedBiMap(SortedBiMap<K, V> delegate) {
        super(delegate);
    }

    @Override
    public SortedBiMap<K, V> delegate() {
        // Narrows the parent's delegate; the cast holds because the constructor only takes a
        // SortedBiMap.
        return (SortedBiMap<K, V>) super.delegate();
    }

    @Override
    public K firstKey() {
        return delegate().firstKey();
    }

    @Override
    public K lastKey() {
        return delegate().lastKey();
    }

    @Override
    public K floorKey(K key) {
        return delegate().floorKey(key);
    }

    @Override
    public K ceilingKey(K key) {
        return delegate().ceilingKey(key);
    }

    @Override
    public SortedEntrySet<K, V> uniqueEntries() {
        return delegate().uniqueEntries();
    }

    @Override
    public SortedBiMap<V, K> inverse() {
        // Returns the delegate's inverse unwrapped, so it is not routed through this forwarder.
        return delegate().inverse();
    }
}
