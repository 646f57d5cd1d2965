/*
 * Diff entry for a value found in both lists; apply hands it to onCommon.
 */
package com.quavador.diff;

public class CommonElement<T> extends DiffElement<T> {

    public CommonElement(T pValue) {
        super(pValue);
    }

    @Override
    public void apply(final DiffVisitor<T> pVisitor) {
        pVisitor.onCommon(getValue());
    }
}
