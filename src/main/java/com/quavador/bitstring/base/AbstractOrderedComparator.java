/*
 * Defines a comparator base for keys handled as bit strings. Non-null keys fall back to their own
 * Comparable order, and subclasses supply the bit length, mismatch, bit test and prefix checks.
 * Negative sentinel codes mark index results that are not positions.
 */
package com.quavador.bitstring.base;

import java.io.Serializable;
import java.util.Comparator;

public abstract class AbstractOrderedComparator<K> implements Comparator<K>, Serializable {

    /**
     * The sentinels are all negative, so they never collide with a real index, which isValid
     * accepts as any value of zero or more.
     */
    public final static int ABSENT = -1;

    public final static int UNKNOWN = -2;

    public final static int INVALID = -3;

    public static final long serialVersionUID = -20497563720380683L;

    /**
     * Compares two keys; null sorts before any non-null key.
     */
    @Override
    public int compare(K prev, K item) {
        if (prev == null) {
            return item == null ? 0 : -1;
        } else if (item == null) {
            return 1;
        } else {
            // This is an unchecked cast: a non-null prev that is not Comparable throws
            // ClassCastException here.
            return ((Comparable) prev).compareTo(item);
        }
    }

    abstract public int size();

    abstract public int bitLength(K key);

    abstract public int mismatch(K key, int keyOffsetInBits, int keyLengthInBits,
                                 K other, int otherOffsetInBits, int otherLengthInBits);

    abstract public boolean isBitSet(K key, int bitIndex, int keyLengthInBits);

    abstract public boolean isPrefix(K prefix, int offsetInBits, int lengthInBits,
                                     K key);

    /**
     * Static tests on index results.
     */
    public static boolean isAbsent(int index) {
        return index == ABSENT;
    }

    public static boolean isUnknown(int index) {
        return index == UNKNOWN;
    }

    public static boolean isInvalid(int index) {
        return index == INVALID;
    }

    public static boolean isValid(int index) {
        return index >= 0;
    }
}
