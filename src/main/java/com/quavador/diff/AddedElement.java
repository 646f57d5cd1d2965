/*
 * Diff entry for a value only in the new list; apply calls onAdded.
 */
package com.quavador.diff;

public class AddedElement<T> extends DiffElement<T> {


    public AddedElement(final T pValue) {
        super(pValue);
    }

    @Override
    public void apply(final DiffVisitor<T> pVisitor) {
        pVisitor.onAdded(getValue());
    }
}
