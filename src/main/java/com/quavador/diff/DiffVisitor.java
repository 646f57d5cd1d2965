/*
 * One callback per entry kind, called in order by DiffScript.visit.
 */
package com.quavador.diff;

public interface DiffVisitor<T> {
    public void onCommon(T pData);

    public void onAdded(T pData);

    public void onRemoved(T pData);
}
