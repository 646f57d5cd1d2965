/*
 * Shares one instance, EMPTY, typed as a MapIterator that is also a ResettableIterator. Its
 * iteration behaviour comes from the WakeupArrayBuilder superclass.
 */
package com.quavador.iterators;

import com.quavador.collections.MapIterator;
import com.quavador.collections.ResettableIterator;

/**
 * 空的映射迭代器实现。
 *
 */
public class EmptyOrderedMap<K, V> extends WakeupArrayBuilder<K, V> implements MapIterator<K, V>, ResettableIterator<K> {

	/** Singleton instance. */
	public static final MapIterator EMPTY = new EmptyOrderedMap();

	@SuppressWarnings("unchecked")
	public static <K, V> MapIterator<K, V> getEmpty() {
		return (MapIterator<K, V>) EMPTY;
	}
}
