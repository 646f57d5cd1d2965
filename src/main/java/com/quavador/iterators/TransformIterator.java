/*
 * Produces a flat sequence from a root object or iterator. Each value passes through the optional
 * transformer, and any value that is itself an Iterator is descended into. Parent iterators wait
 * on iteratorStack while a nested one is walked and resume when it runs out. prepareNext fills a
 * one-element look-ahead in nextValue and hasNextValue, which hasNext and next share, and
 * lastIterator records where the last element came from for remove.
 */
package com.quavador.iterators;

import com.quavador.collections.ObjectStack;
import com.quavador.collections.Transformer;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 转换迭代器的实现，可用转换器将输入对象转换为另一个对象。
 * 若得到的对象本身是迭代器，则展开其中的元素，嵌套的迭代器依次被遍历。
 */

public class TransformIterator<E> implements Iterator<E> {

    public final ObjectStack<Iterator<? extends E>> iteratorStack = new ObjectStack<Iterator<? extends E>>(8);
    public Iterator<? extends E> currentIterator;
    public Iterator<? extends E> lastIterator;
    public final Transformer<? super E, ? extends E> transformer;
    public E pendingValue;
    public boolean hasNextValue = false;
    public E nextValue;

    @SuppressWarnings("unchecked")
    public TransformIterator(E obj, Transformer<? super E, ? extends E> transformer) {
        // A root Iterator is walked element by element, with each element transformed. Any other
        // root is held in pendingValue and transformed once on first use. A null root gives an
        // empty iteration.
        if (obj instanceof Iterator<?>) {
            currentIterator = (Iterator<? extends E>) obj;
        } else {
            pendingValue = obj;
        }
        this.transformer = transformer;
    }

    /**
     * 准备要返回的下一个对象（提前查找）。
     * 方法返回时，{@code nextValue}和{@code hasNextValue}均已填充，可直接交给调用者。
     */
    public void prepareNext() {
        // A filled look-ahead is kept, so hasNext can be called repeatedly without consuming
        // values.
        if (hasNextValue) {
            return;
        }
        Iterator<? extends E> cur = currentIterator;
        if (cur == null) {
            // 初始，待处理，未转换，状态
            if (pendingValue != null) {
                // Example: root "a" whose transformer returns an iterator over [b, c] yields b
                // then c, and each of those passes through the transformer again inside
                // consumeIterator.
                if (transformer == null) {
                    acceptValue(pendingValue);
                } else {
                    acceptValue(transformer.transform(pendingValue));
                }
                pendingValue = null;
            }
        } else {
            consumeIterator(cur);
        }
    }

    public boolean hasNext() {
        prepareNext();
        return hasNextValue;
    }

    public E next() {
        prepareNext();
        if (!hasNextValue) {
            throw new NoSuchElementException("No more elements in the iteration");
        }
        // This is the iterator that produced the value. A value that came straight from a
        // non-iterator root has none, so remove then throws.
        lastIterator = currentIterator;
        E result = nextValue;
        nextValue = null;
        hasNextValue = false;
        return result;
    }

    public void remove() {
        if (lastIterator == null) {
            throw new IllegalStateException("Iterator remove() cannot be called at this time");
        }
        lastIterator.remove();
        // Cleared so a second remove without a new next throws IllegalStateException.
        lastIterator = null;
    }

    /**
     * 仅遍历给定的迭代器，不使用转换器。
     */
    public TransformIterator(Iterator<? extends E> iter) {
        // Runs with no transformer, but elements that are Iterators are still flattened.
        currentIterator = iter;
        transformer = null;
    }

    /**
     * 接受一个值对象（已转换或无转换器）并处理它。
     * 若值对象本身是迭代器，则在此处直接展开。
     */
    public void acceptValue(E value) {
        if (value instanceof Iterator<?>) {
            Iterator<? extends E> temp = (Iterator<? extends E>) value;
            consumeIterator(temp);
        } else {
            nextValue = value;
            hasNextValue = true;
        }
    }

    /**
     * 遍历给定的迭代器直到找到下一个值；当前迭代器耗尽时回退到栈中保存的上一层迭代器。
     */
    public void consumeIterator(Iterator<? extends E> iterator) {
        // A new nested iterator parks the current one on the stack. Calling with the current
        // iterator, as prepareNext and the pop below do, pushes nothing.
        if (iterator != currentIterator) {
            if (currentIterator != null) {
                iteratorStack.push(currentIterator);
            }
            currentIterator = iterator;
        }

        // Pulls until one non-iterator value is accepted. A nested iterator met here recurses
        // through acceptValue, which pushes this one.
        while (currentIterator.hasNext() && hasNextValue == false) {
            E value = currentIterator.next();
            if (transformer != null) {
                value = transformer.transform((E) value);
            }
            acceptValue(value);
        }

        // When this level is spent, the parent is popped and assigned before the call, so it is
        // not pushed back, and its walk resumes where it left off.
        if (hasNextValue == false && iteratorStack.isEmpty() == false) {
            consumeIterator(currentIterator = iteratorStack.pop());
        }
    }

}
