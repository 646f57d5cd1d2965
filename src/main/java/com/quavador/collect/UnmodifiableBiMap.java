/*
 * Read-only view of a BiMap: reads pass to the delegate, every mutator throws
 * UnsupportedOperationException, and the entry, key, value and unique-entry views come back
 * wrapped.
 */
package com.quavador.collect;

import com.quavador.bimap.BiMap;
import com.quavador.bimap.EntrySet;
import com.quavador.bimap.ReadOnly;
import com.quavador.iterators.ImmutableCollections;
import com.quavador.map.EntryWrapper;
import com.quavador.sets.CollectionWrapper;

import java.util.Map;
import java.util.Set;

public final class UnmodifiableBiMap<K, V>
        extends ForwardingBiMap<K, V>
        implements ReadOnly {

    /**
     * Lazily built read-only inverse; the two views point at each other.
     */
    public UnmodifiableBiMap<V, K> cachedInverse;

    public UnmodifiableBiMap(BiMap<? extends K, ? extends V> delegate) {
        super((BiMap<K, V>) delegate);
    }

    @SuppressWarnings("unchecked")
    public static <K, V> BiMap<K, V> unmodifiableBiMap(
            BiMap<? extends K, ? extends V> delegate) {
        // A map already marked ReadOnly is returned as it is, so views are not wrapped twice.
        return (delegate instanceof ReadOnly)
                ? (BiMap<K, V>) delegate
                : new UnmodifiableBiMap<K, V>(delegate);
    }

    @Override
    public EntrySet<K, V> uniqueEntries() {
        return ImmutableCollections.unmodifiableEntrySet(delegate().uniqueEntries());
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public K removeByValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public synchronized BiMap<V, K> inverse() {
        // Synchronized so only one inverse view is created; linking it back means
        // inverse().inverse() returns this same object.
        if (cachedInverse == null) {
            cachedInverse = new UnmodifiableBiMap<V, K>(delegate().inverse());
            cachedInverse.cachedInverse = this;
        }
        return cachedInverse;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // Entries are wrapped, which keeps them from reaching the delegate's entries directly.
        return EntryWrapper.wrap(super.entrySet());
    }

    @Override
    public Set<K> keySet() {
        return CollectionWrapper.unmodifiableSet(super.keySet());
    }

    @Override
    public V put(K key, V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Set<V> values() {
        return CollectionWrapper.unmodifiableSet(super.values());
    }

}
