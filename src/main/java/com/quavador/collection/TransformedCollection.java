package com.quavador.collection;

import com.quavador.functor.Transformer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Decorator that passes every element added through add or addAll through the transformer before
 * it reaches the wrapped collection.
 */
public class TransformedCollection<E> extends ForwardingCollection<E> {
    public static final long serialVersionUID = 8692300188161871514L;

    /**
     * The transformer applied to every added object
     */
    public final Transformer<? super E, ? extends E> transformer;

    /**
     * Factory method that performs validation and transforms the objects already in the collection.
     *
     * @param <E> the element type
     * @param collection         the collection to decorate, must not be null
     * @param transformer
     *            the transformer to use for conversion, must not be null
     * @return a new transformed collection
     * @throws IllegalArgumentException
     *             if transformer is null
     */
    public static <E> TransformedCollection<E> decorateAndTransform(
            Collection<E> collection,
            Transformer<? super E, ? extends E> transformer) {
        // The constructor rejects a null transformer before the existing elements are touched, so
        // a failed call leaves the collection unchanged.
        TransformedCollection<E> decorated = new TransformedCollection<>(collection, transformer);

        // cleanup equivalent to addAll
        if (collection.size() > 0) {
            // The elements are copied out before clearing, so each one is transformed once and
            // then put back.
            Object[] values = collection.toArray();
            collection.clear();
            for (Object value : values) {
                // This adds to the delegate directly, because decorated.add would transform the
                // value again. The cast is unchecked and relies on the collection holding only E.
                decorated.delegate().add(transformer.transform((E)value));
            }
        }
        return decorated;
    }

    /**
     * Unlike decorateAndTransform, elements already in the collection keep their current values.
     * Only later additions are transformed.
     */
    public static <E> TransformedCollection<E> decorate(Collection<E> collection, Transformer<? super E, ? extends E> transformer) {
        return new TransformedCollection<>(collection, transformer);
    }

    /**
     * Constructor that performs validation.
     *
     * @param collection the collection to decorate
     * @param transformer the transformer to use for conversion, must not be null
     * @throws IllegalArgumentException if transformer is null
     */
    public TransformedCollection(Collection<E> collection, Transformer<? super E, ? extends E> transformer) {
        super(collection);
        if (transformer == null) {
            throw new IllegalArgumentException("Transformer must not be null");
        }
        this.transformer = transformer;
    }

    /**
     * Override to transform the object before its added to the collection.
     *
     * @param object  the object that is to be added
     * @return true if object was added
     */
    @Override
    public boolean add(E object) {
        // A null element is passed to the transformer unchanged, so the transformer decides how
        // null is handled.
        object = transform(object);
        return delegate().add(object);
    }

    /**
     * Override to transform the objects before they are added to this
     * collection.
     *
     * @param coll  the collection to be added
     * @return true if all objects were added
     */
    @Override
    public boolean addAll(Collection<? extends E> coll) {
        // The whole input is transformed into a new list first. An exception from the transformer
        // then leaves the delegate unmodified.
        coll = transformAll(coll);
        return delegate().addAll(coll);
    }

    /**
     * Transforms an object.
     *
     * @param object  the object to be tranformed.
     * @return the transformed object
     */
    public E transform(E object) {
        return transformer.transform(object);
    }

    /**
     * Transforms all elements of the specified collection.
     *
     * @param coll  the collection to be transformed.
     * @return the transformed collection
     */
    public Collection<E> transformAll(Collection<? extends E> coll) {
        // The result keeps the input's iteration order. An empty input gives an empty list.
        List<E> newColl = new ArrayList<>(coll.size());
        for (E object : coll) {
            newColl.add(transform(object));
        }
        return newColl;
    }

}
