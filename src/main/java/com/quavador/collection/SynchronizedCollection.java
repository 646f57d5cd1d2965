package com.quavador.collection;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * Decorator in which every call except iterator runs while holding mutex.
 */
public class SynchronizedCollection<E> implements Collection<E>, Serializable {

    public static final long serialVersionUID = 2412805092710877986L;

    /**
     * The collection being decorated.
     */
    public final Collection<E> collection;

    /**
     * The object used to lock against.
     */
    public final Object mutex;

    /**
     * Factory method to create a synchronized collection.
     *
     * @param <T>  the type of object in the collection
     * @param coll the collection to decorate, must not be null
     * @return a new synchronized collection
     * @throws IllegalArgumentException if the collection is null
     */
    public static <T> SynchronizedCollection<T> synchronizedOf(final Collection<T> coll) {
        return new SynchronizedCollection<>(coll);
    }

    /**
     * Constructor that wraps (not copies).
     *
     * @param coll the collection to decorate, must not be null
     * @throws IllegalArgumentException if the collection is null
     */
    public SynchronizedCollection(final Collection<E> coll) {
        super();
        if (coll == null) {
            throw new IllegalArgumentException("Collection must not be null");
        }
        collection = coll;
        // Locks on the wrapper itself, so callers can synchronize on this object to make compound
        // actions atomic with its own calls.
        mutex = this;
    }

    /**
     * Constructor that wraps (not copies).
     *
     * @param coll  the collection to decorate, must not be null
     * @param lock  the lock object to use, must not be null
     * @throws IllegalArgumentException if the collection is null
     */
    public SynchronizedCollection(final Collection<E> coll, final Object lock) {
        super();
        if (coll == null) {
            throw new IllegalArgumentException("Collection must not be null");
        }
        collection = coll;
        // A shared lock lets several wrappers guard the same data with one monitor. A null lock
        // makes every synchronized call throw NullPointerException.
        mutex = lock;
    }

    public Collection<E> delegate() {
        return collection;
    }

    @Override
    public boolean add(final E object) {
        synchronized (mutex) {
            return delegate().add(object);
        }
    }

    @Override
    public boolean addAll(final Collection<? extends E> coll) {
        // The whole bulk operation runs under one lock, so other callers never see it half done.
        // The argument collection itself is not locked.
        synchronized (mutex) {
            return delegate().addAll(coll);
        }
    }

    @Override
    public void clear() {
        synchronized (mutex) {
            delegate().clear();
        }
    }

    @Override
    public boolean contains(final Object object) {
        synchronized (mutex) {
            return delegate().contains(object);
        }
    }

    @Override
    public boolean containsAll(final Collection<?> coll) {
        synchronized (mutex) {
            return delegate().containsAll(coll);
        }
    }

    @Override
    public boolean equals(final Object object) {
        // Only this wrapper's mutex is held, not any lock belonging to the other object.
        synchronized (mutex) {
            if (object == this) {
                return true;
            }
            return (object == this) || delegate().equals(object);
        }
    }

    @Override
    public int hashCode() {
        synchronized (mutex) {
            return delegate().hashCode();
        }
    }

    @Override
    public boolean isEmpty() {
        synchronized (mutex) {
            return delegate().isEmpty();
        }
    }

    /**
     * Lock the same mutex (this, unless a lock was passed in) for the whole traversal, or
     * concurrent changes can break the iteration.
     */
    @Override
    public Iterator<E> iterator() {
        // No synchronisation here, the caller must synchronize manually
        return delegate().iterator();
    }

    @Override
    public boolean remove(final Object object) {
        synchronized (mutex) {
            return delegate().remove(object);
        }
    }

    @Override
    public boolean removeAll(final Collection<?> coll) {
        synchronized (mutex) {
            return delegate().removeAll(coll);
        }
    }

    @Override
    public boolean retainAll(final Collection<?> coll) {
        synchronized (mutex) {
            return delegate().retainAll(coll);
        }
    }

    @Override
    public int size() {
        synchronized (mutex) {
            return delegate().size();
        }
    }

    @Override
    public Object[] toArray() {
        synchronized (mutex) {
            return delegate().toArray();
        }
    }

    @Override
    public <T> T[] toArray(final T[] array) {
        synchronized (mutex) {
            return delegate().toArray(array);
        }
    }

    @Override
    public String toString() {
        synchronized (mutex) {
            // Builds the text by iterating the wrapped collection, so it runs under the lock.
            return delegate().toString();
        }
    }

}
