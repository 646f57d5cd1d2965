/*
 * Base decorator that forwards the Collection operations to the collection returned by delegate(),
 * so subclasses override only the operations they change. The delegate comes from the constructor,
 * which rejects null, or from setDelegate, which accepts any value. Until one is set, each
 * forwarded call throws NullPointerException.
 */
package com.quavador.collection;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public abstract class ForwardingCollection<E>
        implements Collection<E>, Serializable {

    public static final long serialVersionUID = 6249888059822088500L;

    /**
     * The collection being decorated.
     */
    public Collection<E> collection;

    /**
     * Creates the decorator without a collection; set one with {@link #setDelegate}.
     */
    public ForwardingCollection() {
        super();
    }

    /**
     * Constructor that wraps (not copies).
     *
     * @param coll the collection to decorate, must not be null
     */
    public ForwardingCollection(final Collection<E> coll) {
        super();
        if (coll == null) {
            throw new IllegalArgumentException("Collection must not be null");
        }
        collection = coll;
    }

    /**
     * Decorate the collection.
     * This method is not thread-safe.
     *
     * @param collection the collection to decorate
     */
    public void setDelegate(final Collection<E> collection) {
        // Replaces the target without the null check that the constructor applies.
        this.collection = collection;
    }

    /**
     * Every forwarding method calls this instead of reading the field, so a subclass can override
     * it to supply the target.
     */
    public Collection<E> delegate() {
        return collection;
    }

    @Override
    public boolean add(final E object) {
        return delegate().add(object);
    }

    @Override
    public boolean addAll(final Collection<? extends E> coll) {
        return delegate().addAll(coll);
    }

    @Override
    public void clear() {
        delegate().clear();
    }

    @Override
    public boolean contains(final Object object) {
        return delegate().contains(object);
    }

    @Override
    public boolean containsAll(final Collection<?> coll) {
        return delegate().containsAll(coll);
    }

    @Override
    public boolean equals(final Object object) {
        // Identity is checked first. Any other comparison is the wrapped collection's own equals
        // against the argument, so a decorator equals whatever its delegate equals.
        return object == this || delegate().equals(object);
    }

    @Override
    public int hashCode() {
        return delegate().hashCode();
    }

    @Override
    public boolean isEmpty() {
        return delegate().isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        // The iterator is the delegate's own. Removals through it change the wrapped collection
        // directly and bypass any remove that a subclass overrides.
        return delegate().iterator();
    }

    @Override
    public boolean remove(final Object object) {
        return delegate().remove(object);
    }

    @Override
    public boolean removeAll(final Collection<?> coll) {
        return delegate().removeAll(coll);
    }

    @Override
    public boolean retainAll(final Collection<?> coll) {
        return delegate().retainAll(coll);
    }

    @Override
    public int size() {
        return delegate().size();
    }

    @Override
    public Object[] toArray() {
        return delegate().toArray();
    }

    @Override
    public <T> T[] toArray(final T[] object) {
        return delegate().toArray(object);
    }

    @Override
    public String toString() {
        return delegate().toString();
    }

}
