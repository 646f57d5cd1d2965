package com.quavador.bitstring.base;

import com.quavador.bitstring.BitString;

import java.util.Comparator;
import java.util.Map;

/**
 * Sorted Map implementation
 */
public class SortedStringMap<E> extends BaseSortedMap<String, E> {

    public static final long serialVersionUID = 4446367780901817838L;

    /**
     * Create an ordered map with String keys.
     */
    public SortedStringMap() {
        // Each map hands its own new BitString to the base class.
        super(new BitString());
    }

    @Override
    public int size() {
        // Reports the count field inherited from BaseSortedMap.
        return count;
    }

    @Override
    public Comparator comparator() {
        // Exposes keyComparator() as a raw Comparator.
        return keyComparator();
    }

    /**
     * Create an ordered map, all keys are Strings.
     *
     * @param m a map
     */
    public SortedStringMap(Map<? extends String, ? extends E> m) {
        super(new BitString(), m);
    }

}
