/*
 * Gets each change group with the count of unchanged elements before it.
 */
package com.quavador.diff;

import java.util.List;

public interface ChunkListener<T> {
    public void onChunk(int pUnchangedCount, List<T> pRemoved, List<T> pAdded);
}
