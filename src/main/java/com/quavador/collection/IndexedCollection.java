package com.quavador.collection;

import com.quavador.core.IndexMap;
import com.quavador.core.Transformer;
import com.quavador.multimap.Maps;

import java.util.Collection;
import java.util.HashMap;

/**
 * Keeps a key index next to the wrapped collection, with keys computed by keyFunction. The cast in
 * getAll means each index entry holds the group of elements that share a key.
 */
public class IndexedCollection<K, C> extends ForwardingCollection<C> {

    public static final long serialVersionUID = -5512610452568370038L;

    public final boolean unique;

    public final Transformer<C, K> keyFunction;

    public final IndexMap<K, C> index;

    /**
     * Indexes the elements already present. In unique mode, two existing elements with the same
     * key make construction throw IllegalArgumentException.
     */
    public IndexedCollection(Collection<C> collection,
                             Transformer<C, K> keyFunction, IndexMap<K, C> index, boolean unique) {
        super(collection);
        this.keyFunction = keyFunction;
        this.index = index;
        this.unique = unique;

        rebuildIndex();
    }

    /**
     * Non-unique: several elements may share a key.
     */
    public static <K, C> IndexedCollection<K, C> of(Collection<C> collection,
                                                    Transformer<C, K> keyFunction) {
        return new IndexedCollection<>(collection, keyFunction,
                Maps.wrap(new HashMap<K, Object>()), false);
    }

    public static <K, C> IndexedCollection<K, C> uniqueOf(Collection<C> collection,
                                                          Transformer<C, K> keyFunction) {
        return new IndexedCollection<>(collection, keyFunction,
                Maps.wrap(new HashMap<K, Object>()), true);
    }

    private void indexElement(C element) {
        K key = keyFunction.transform(element);
        // In unique mode a second element with an already indexed key is rejected with
        // IllegalArgumentException.
        if (unique && index.containsKey(key)) {
            throw new IllegalArgumentException("Duplicate key in uniquely indexed collection.");
        }
        index.put(key, element);
    }

    private void unindexElement(C element) {
        K key = keyFunction.transform(element);
        index.remove(key);
    }

    @Override
    public boolean add(C element) {
        // The index is only touched when the wrapped collection accepted the element, for example
        // not when a Set already held it.
        boolean modified = super.add(element);
        if (modified) {
            try {
                indexElement(element);
            } catch (IllegalArgumentException e) {
                super.remove(element);
                throw e;
            }
        }
        return modified;
    }

    @Override
    public boolean addAll(Collection<? extends C> elements) {
        boolean modified = false;
        // Each element goes through add so that it is indexed. Returns true if at least one was
        // added.
        for (C element : elements) modified |= add(element);
        return modified;
    }

    /**
     * Returns the indexed collection of elements which return the same value for
     * {@link Transformer} associated with this
     * {@code IndexedCollection}.
     *
     * @param value Return value from the {@link Transformer} used in
     *              this {@code IndexedCollection}.
     * @return The indexed collection of all objects that return {@code value}
     * or {@code null}.
     */
    public Collection<C> getAll(K value) {
        // Null when no element has this key.
        return (Collection<C>) index.get(value);
    }

    @Override
    public void clear() {
        super.clear();
        index.clear();
    }

    @Override
    public boolean contains(Object object) {
        @SuppressWarnings("unchecked")
        K key = keyFunction.transform((C) object);
        // Membership is decided by key, not by equals, so any object with the same key counts as
        // contained.
        return index.containsKey(key);
    }

    @Override
    public boolean containsAll(Collection<?> coll) {
        for (Object element : coll) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds the {@link IndexedCollection} index by re-iterating the
     * entire indexed collection and calculating the mapping function for each
     * element.
     * <p>
     * <b>Note:</b> This method is called once during construction and
     * after {@link #retainAll} changed the indexed collection.
     */
    public void rebuildIndex() {
        // Clearing first keeps keys of elements that are gone from surviving.
        index.clear();
        for (C element : delegate()) {
            indexElement(element);
        }
    }

    @Override
    public boolean remove(Object object) {
        @SuppressWarnings("unchecked")
        boolean modified = super.remove(object);
        // The index changes only if the wrapped collection actually removed the object.
        if (modified) {
            @SuppressWarnings("unchecked")
            K key = keyFunction.transform((C) object);
            if (unique) index.remove(key);
            else rebuildIndex();
        }
        return modified;
    }

    @Override
    public boolean removeAll(Collection<?> coll) {
        boolean modified = false;
        for (Object element : coll) {
            modified |= remove(element);
        }
        return modified;
    }

    /**
     * <b>Note:</b> This method rebuilds the entire {@link IndexedCollection}
     * index after retaining all elements in the indexed collection.
     *
     * @see #rebuildIndex()
     */
    @Override
    public boolean retainAll(Collection<?> coll) {
        boolean modified = super.retainAll(coll);
        // retainAll may drop any subset of elements, so the whole index is rebuilt rather than
        // patched.
        if (modified) rebuildIndex();
        return modified;
    }

    /**
     * Returns the first object in the indexed collection which equals indexed
     * {@code value}.
     *
     * @param value Return value from the {@link Transformer} used in
     *              this {@code IndexedCollection}.
     * @return The first object which matches indexed {@code value} or
     * {@code null} otherwise.
     */
    public C getFirst(K value) {
        Collection<C> elements = (Collection<C>) index.get(value);
        // Null for an unknown key; "first" follows the iteration order of that key's group.
        return (elements == null ? null : elements.iterator().next());
    }

}
