/*
 * Keeps diff entries in the order they were added and counts common entries separately from
 * additions and removals, which share one counter. visit replays the entries in that same order to
 * a visitor.
 */
package com.quavador.diff;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores all the additions removals and unchanged elements of a Diff sequence.
 */
public class DiffScript<T> {
    /**
     * Order is kept because visitors like DiffChunker group changes by their position between
     * common entries.
     */
    public final List<DiffElement<T>> elements = new ArrayList<DiffElement<T>>();
    public int commonCount = 0;
    public int changeCount = 0;

    public void addCommon(final CommonElement<T> pElement) {
        elements.add(pElement);
        commonCount++;
    }

    public void addAdded(final AddedElement<T> pElement) {
        elements.add(pElement);
        changeCount++;
    }

    public void addRemoved(final RemovedElement<T> pElement) {
        elements.add(pElement);
        changeCount++;
    }

    public void visit(final DiffVisitor<T> pVistor){
        for(final DiffElement<T> element : elements){
            element.apply(pVistor);
        }
    }

    public int getCommonCount() {
        return commonCount;
    }

    public int getChangeCount() {
        return changeCount;
    }

}
