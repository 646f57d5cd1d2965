/*
 * Joins a sequence of iterators that a subclass supplies on demand through getIterator. The chain
 * asks for index 1, 2, 3 and so on, each at most once, until one call returns null. hasNext and
 * next first move past empty iterators and record the iterator in use, so remove acts on the one
 * that produced the last element.
 */
package com.quavador.iterators;

import java.util.Iterator;

/**
 * 按顺序依次遍历各个子迭代器的迭代器链。
 * 子迭代器按需通过{@link #getIterator(int)}获取（序号从1开始），返回null表示链已结束。
 */
public abstract class LazyIteratorChain<E> implements Iterator<E> {
    public int chainIndex = 0;
    public boolean exhausted = false;
    public Iterator<? extends E> currentInterator = null;
    public Iterator<? extends E> lastUsedIterator = null;

    public abstract Iterator<? extends E> getIterator(int index);

    /**
     * 必要时前移到下一个仍有元素的子迭代器。
     */
    private void updateCurrentInterator() {
        // The first call fetches index 1. A null there means the chain is empty, and EmptyIterator
        // stands in so later calls need no null checks.
        if (chainIndex == 0) {
            currentInterator = getIterator(++chainIndex);

            if (currentInterator == null) {
                currentInterator = EmptyIterator.INSTANCE;
                exhausted = true;
            }

            lastUsedIterator = currentInterator;
        }

        // Example: if getIterator(1) is empty and getIterator(2) yields [a], the loop stops at
        // index 2. Once a null ends the chain, currentInterator stays on the last empty iterator,
        // so hasNext is false and next falls to that iterator's exception.
        while (!currentInterator.hasNext() && !exhausted) {
            Iterator<? extends E> nextIterator = getIterator(++chainIndex);
            if (nextIterator == null) {
                exhausted = true;
            } else {
                currentInterator = nextIterator;
            }
        }
    }

    /**
     * 当前子迭代器或后续某个子迭代器还有元素时返回true。
     */
    public boolean hasNext() {
        updateCurrentInterator();
        lastUsedIterator = currentInterator;

        return currentInterator.hasNext();
    }

    /**
     * 从源迭代器按顺序返回下一个对象。
     */
    public E next() {
        updateCurrentInterator();
        lastUsedIterator = currentInterator;

        return currentInterator.next();
    }

    /**
     * 从最后使用的子迭代器中删除最后返回的元素。
     */
    public void remove() {
        // Before any hasNext or next call, this loads the first iterator so lastUsedIterator is
        // not null.
        if (currentInterator == null) {
            updateCurrentInterator();
        }

        lastUsedIterator.remove();
    }
}
