/*
 * Base diff entry holding one value; subclasses route it to the matching visitor callback.
 */
package com.quavador.diff;

public abstract class DiffElement<T> {
    public final T value;

    public DiffElement(final T value){
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public abstract void apply(DiffVisitor<T> pVisitor);
}
