/*
 * Diff entry for a value present only in the old list; apply calls onRemoved.
 */
package com.quavador.diff;

public class RemovedElement<T> extends DiffElement<T> {
    public RemovedElement(final T pValue) {
        super(pValue);
    }

    @Override
    public void apply(final DiffVisitor<T> pVisitor) {
        pVisitor.onRemoved(getValue());
    }
}
