/*
 * Keeps one FIFO deque per priority in a TreeMap and hands items out from the highest-valued
 * non-empty deque. Producers call offer(), which wakes every waiting taker, and take() blocks in
 * wait() until an item arrives or close() is called. All state is guarded by the queue's own
 * monitor.
 */
package com.quavador.queue;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 按优先级分组的阻塞队列: 同一优先级先进先出, 优先级数值大的先出。take() 不调用 Callback: 取出后的开播处理由
 * 队列的使用者在其播放循环里只对数据项做 (控制标记不算开播)。remove/discard 删除与给定样本相等的所有项 (以样本为 equals 的接收者)。close() 之后
 * take() 抛出 InterruptedException。
 */
public class PriorityDataQueue<T> {

    public interface Callback<T> {
        void onDequeue(Deque<T> queue, T item);
    }

    public final Callback<T> callback;
    public final TreeMap<Integer, Deque<T>> queues = new TreeMap<>();
    /**
     * Once set, offer() drops items silently and take() throws, even while items are still queued.
     */
    public boolean closed = false;

    public PriorityDataQueue(Callback<T> callback) {
        this.callback = callback;
    }

    public synchronized void offer(T item, int priority) {
        if (closed) {
            return;
        }
        Deque<T> q = queues.get(priority);
        if (q == null) {
            // A deque is made on first use of a priority and stays in the map when emptied; only
            // clear() removes deques.
            q = new ArrayDeque<>();
            queues.put(priority, q);
        }
        // ArrayDeque rejects null, so offering a null item throws NullPointerException.
        q.addLast(item);
        notifyAll();
    }

    public T take() throws InterruptedException {
        Deque<T> from;
        T item;
        synchronized (this) {
            // The loop around wait() rechecks closed and the queues after every wakeup, spurious
            // ones included.
            while (true) {
                if (closed) {
                    throw new InterruptedException("queue closed");
                }
                Map.Entry<Integer, Deque<T>> e = firstNonEmpty();
                if (e != null) {
                    from = e.getValue();
                    item = from.pollFirst();
                    break;
                }
                wait();
            }
        }
        return item;
    }

    private Map.Entry<Integer, Deque<T>> firstNonEmpty() {
        // Walks priorities from highest to lowest and skips empty deques; e.g. after offers A at
        // 1, B at 5 and C at 5, takes give B, C, then A.
        for (Map.Entry<Integer, Deque<T>> e : queues.descendingMap().entrySet()) {
            if (!e.getValue().isEmpty()) {
                return e;
            }
        }
        return null;
    }

    public synchronized boolean remove(T pattern) {
        boolean removed = false;
        for (Deque<T> q : queues.values()) {
            for (Iterator<T> it = q.iterator(); it.hasNext(); ) {
                // pattern is the receiver of equals, so it must not be null; every match at every
                // priority is removed, not just the first.
                if (pattern.equals(it.next())) {
                    it.remove();
                    removed = true;
                }
            }
        }
        return removed;
    }

    public synchronized boolean discard(T pattern) {
        return remove(pattern);
    }

    public synchronized int size() {
        int n = 0;
        for (Deque<T> q : queues.values()) {
            n += q.size();
        }
        return n;
    }

    public synchronized void clear() {
        queues.clear();
    }

    public synchronized void close() {
        closed = true;
        notifyAll();
    }
}
