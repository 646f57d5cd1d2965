/*
 * Keeps elements first in, first out in a LinkedList, and once it holds capacity elements each
 * enqueue drops the head first, passing it to the listener if one is set.
 */
package com.quavador.audio;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 有界队列，先进先出
 *
 *
 * @param <E>
 *            队列元素类型
 */
public class BoundedQueue<E> {
	public OverflowListener listener;
	public int capacity;
	public Queue<E> queue;

	/**
	 * 构造一个有界缓存队列
	 *
	 * @param capacity
	 *            能容纳的最大元素个数，不能小于1
	 * @param listener
	 *            队列溢出时的回调处理
	 */
	public BoundedQueue(int capacity, OverflowListener<E> listener) {
		this.capacity = capacity;
		this.queue = new LinkedList<E>();
		this.listener = listener;
	}

	public boolean enqueue(E e) {
		// Example: with capacity 3 holding A, B, C, enqueue(D) polls A, reports it, and leaves B,
		// C, D.
		if (queue.size() == capacity) {
			E evicted = queue.poll();
			if (listener != null) {
				listener.onEvict(evicted);
			}
		}
		return queue.offer(e);
	}

	public int size() {
		return queue == null ? 0 : queue.size();
	}

	public void clear() {
		if (queue != null) {
			queue.clear();
		}
	}

	public interface OverflowListener<E> {
		/**
		 * 当扔掉队列头的元素时调用此方法，留给程序员做处理
		 *
		 * @param e
		 */
		void onEvict(E e);
	}
}
