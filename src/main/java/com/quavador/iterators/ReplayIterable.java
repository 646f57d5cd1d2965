/*
 * Lets one iterator be used as an Iterable, for example in for-each loops. With cache true, a
 * non-resettable source is wrapped in ResettableIteratorWrapper. iterator() then resets a
 * resettable source and returns the same view object every time.
 */
package com.quavador.iterators;

import com.quavador.collections.ResettableIterator;

import java.util.Iterator;

/**
 * 将{@link Iterator}包装为{@link Iterable}；可重置的迭代器在每次获取时先被重置。
 */

public class ReplayIterable<E> implements Iterable<E> {

	public final Iterator<? extends E> source;
	public final Iterator<E> iteratorView;

	public ReplayIterable(final Iterator<? extends E> source) {
		this(source, false);
	}

	public ReplayIterable(final Iterator<? extends E> source,
			final boolean cache) {
		if (cache && !(source instanceof ResettableIterator)) {
			this.source = new ResettableIteratorWrapper<E>(source);
		} else {
			this.source = source;
		}
		this.iteratorView = wrap(this.source);
	}

	public Iterator<E> iterator() {
		// Without a resettable source, a second call returns the view the first call already
		// consumed. Every call shares one view, so two loops running at once share one position.
		if (source instanceof ResettableIterator) {
			((ResettableIterator) source).reset();
		}
		return iteratorView;
	}

	public static <E> Iterator<E> wrap(final Iterator<? extends E> source) {
		return new WrappingIterator<E>(source);
	}
}
