/*
 * Wraps a Map and forwards reads, removal and the Object methods to the map returned by
 * getDelegate, which a subclass can override to supply its target. mapIterator walks the
 * delegate's own entry set, so iteration reflects the delegate's current contents.
 */
package com.quavador.forward;

import com.quavador.collection.MapIterator;
import com.quavador.collection.ReadableMap;
import com.quavador.iterator.EntrySetMapIterator;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 描述: 支持装饰器模式的map
 */
public class ForwardingMap<K, V> implements ReadableMap<K, V> {
    /**
     * Marked transient, so default Java serialization skips it. The no-argument constructor leaves
     * it null, and every forwarding call then throws NullPointerException unless this field is
     * assigned or getDelegate is overridden.
     */
    public transient Map<K, V> delegate;

    public ForwardingMap(Map<K, V> delegate) {
        this.delegate = delegate;
    }

    public ForwardingMap() {
    }

    @Override
    public MapIterator<K, V> mapIterator() {
        return new EntrySetMapIterator<K, V>(entrySet());
    }

    @Override
    public boolean containsKey(Object key) {
        return getDelegate().containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return getDelegate().containsValue(value);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return getDelegate().entrySet();
    }

    @Override
    public boolean equals(Object object) {
        // Returns true for the wrapper itself; otherwise equality is whatever the delegate's
        // equals reports for the argument.
        if (object == this) {
            return true;
        }
        return getDelegate().equals(object);
    }

    public Map<K, V> getDelegate() {
        return delegate;
    }

    @Override
    public V get(Object key) {
        return getDelegate().get(key);
    }

    @Override
    public int hashCode() {
        return getDelegate().hashCode();
    }

    @Override
    public boolean isEmpty() {
        return getDelegate().isEmpty();
    }

    @Override
    public Set<K> keySet() {
        return getDelegate().keySet();
    }

    @Override
    public V remove(Object key) {
        // Removes from the delegate itself, since the wrapper holds no entries of its own.
        return getDelegate().remove(key);
    }

    @Override
    public int size() {
        return getDelegate().size();
    }

    @Override
    public String toString() {
        return getDelegate().toString();
    }

    @Override
    public Collection<V> values() {
        return getDelegate().values();
    }
}
