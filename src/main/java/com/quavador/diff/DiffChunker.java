/*
 * Visits a diff script, groups consecutive removals and additions, and reports each group with the
 * count of unchanged elements before it.
 */
package com.quavador.diff;

import java.util.ArrayList;
import java.util.List;

public class DiffChunker<T> implements DiffVisitor<T>{
    public final List<T> added = new ArrayList<>();
    public final List<T> removed = new ArrayList<>();
    public final ChunkListener<T> listener;
    public int unchangedCount = 0;

    public DiffChunker(final ChunkListener<T> pListener){
        listener = pListener;
    }


    @Override
    public void onCommon(final T pData) {
        if(removed.isEmpty() && added.isEmpty()){
            unchangedCount++;
        }else{
            // The listener gets the same lists that are cleared right after it returns, so it must
            // copy anything it keeps.
            listener.onChunk(unchangedCount, removed, added);
            removed.clear();
            added.clear();
            // Restarts at 1 for this element: common, removed r, common, common gives
            // onChunk(1,[r],[]), then count 2.
            unchangedCount = 1; //Create an unchanged count of 1 for current one
        }

    }

    @Override
    public void onAdded(final T pData) {
        added.add(pData);
    }

    @Override
    public void onRemoved(final T pData) {
        removed.add(pData);
    }
}
