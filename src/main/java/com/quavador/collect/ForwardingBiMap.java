/*
 * Abstract base that passes every BiMap operation to a wrapped BiMap, so subclasses override only
 * the calls they want to change.
 */
package com.quavador.collect;

import com.quavador.bimap.BiMap;
import com.quavador.bimap.EntrySet;
import com.quavador.map.ForwardingMap;

import java.util.Set;

public abstract class ForwardingBiMap<K, V> extends ForwardingMap<K, V> implements BiMap<K, V> {
    public ForwardingBiMap(BiMap<K, V> delegate) {
        super(delegate);
    }

    public Set<V> values() {
        return this.delegate().values();
    }

    public K removeByValue(Object value) {
        return this.delegate().removeByValue(value);
    }

    @Override
    public EntrySet<K, V> uniqueEntries() {
        return delegate().uniqueEntries();
    }

    public K keyOf(Object value) {
        return this.delegate().keyOf(value);
    }

    public BiMap<V, K> inverse() {
        return this.delegate().inverse();
    }

    @Override
    public BiMap<K, V> delegate() {
        // The cast holds because the only constructor accepts a BiMap for the map field.
        return (BiMap<K, V>) map;
    }
}
