/*
 * Runs request actions one at a time on a single worker thread and matches each to the answer that
 * arrives later by its request id, then delivers that answer to the action's callback on a handler
 * looper. After an action runs, afterExecute caches it by the id it returned. In serial mode the
 * worker then waits, holding up the next queued action, until receivedResult resumes it or the
 * timeout elapses. In async mode the worker moves on and a delayed handler message expires the id
 * instead. Callers receive -1 for a throw, -5 for a non-positive id, -3 for a wait that ends
 * unanswered and -4 for a type mismatch.
 */
package com.quavador.dev.qplay2.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;

import com.quavador.dev.qplay2.Callback;

import java.lang.ref.WeakReference;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class BlockRunExecutor extends ThreadPoolExecutor {
    private static final String TAG = "BlockRunExecutor";
    private static final boolean DEBUG = true;

    private static final int CORE_POOL_SIZE = 1;
    private static final int MAX_CORE_POOL_SIZE = 1;
    private static final int MAX_QUEUE_SIZE = 5000;
    private static final int KEEP_ALIVE_TIME = 30;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    /**
     * Static, so every instance shares this one queue of 5000 slots, and clear() on any instance
     * empties it for all of them.
     */
    private static final ArrayBlockingQueue<Runnable> WORK_QUEUE = new ArrayBlockingQueue<>(MAX_QUEUE_SIZE);
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG);
        }
    };
    /**
     * Holds the action the serial worker is waiting on; whichever of receivedSerialMode and the
     * worker's wake-up takes it with getAndSet(null) first reports it, so only one of them calls
     * its callback.
     */
    private final AtomicReference<RunAction> currentRunnable;
    /**
     * Maps request ids to actions still awaiting an answer; every access synchronizes on the array
     * itself because the worker thread writes it and receivedResult's caller reads it.
     */
    private final SparseArray<RunAction> runnableCache = new SparseArray<>();
    private Handler callbackHandler;
    /**
     * Milliseconds, since both block() and the delayed -3 message use it that way.
     */
    private int timeout;
    private boolean isSerial;
    private ReentrantLock pauseLock = new ReentrantLock();
    private Condition unPaused = pauseLock.newCondition();

    BlockRunExecutor(boolean isSerial, int timeout, Looper handlerLooper) {
        super(CORE_POOL_SIZE, MAX_CORE_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, WORK_QUEUE,
                THREAD_FACTORY);
        this.isSerial = isSerial;
        this.currentRunnable = new AtomicReference<>();
        this.timeout = timeout;
        this.callbackHandler = new CallbackHandler(this, handlerLooper);
    }

    /**
     * Drops queued actions and cached ids, then wakes a worker blocked in serial mode; that worker
     * finds currentRunnable still set and reports -3 for its action.
     */
    void clear() {
        WORK_QUEUE.clear();
        synchronized (runnableCache) {
            runnableCache.clear();
        }
        resume();
    }

    /**
     * Plain Runnables are refused so that afterExecute can always cast to RunAction.
     */
    @Override
    public void execute(Runnable command) {
        throw new RuntimeException("Not support execute runnable");
    }

    /**
     * A rejection, for example when all 5000 queue slots are taken, is printed and swallowed, so
     * that action's callback is never called.
     */
    void execute(RunAction runAction) {
        try {
            super.execute(runAction);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread right after an action. A positive id from getResult means the
     * answer will come through receivedResult, while a zero or negative id reports -5 and a throw
     * reports -1 at once.
     */
    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);
        RunAction runAction = (RunAction) runnable;
        currentRunnable.set(null);
        if (throwable == null) {
            int requestId = runAction.getResult();
            if (requestId > 0) {
                // invoke success
                if (isSerial) currentRunnable.set(runAction);
                synchronized (runnableCache) {
                    runnableCache.put(requestId, runAction);
                }
                if (DEBUG) Log.d(TAG, "Execute mode is serial: " + isSerial);
                // currentRunnable is set before the id is cached, so that receivedResult can claim
                // the action while this thread waits.
                if (isSerial) {
                    // Parks the worker, so the single-thread pool starts no other action until
                    // resume() or the timeout; with a timeout of 3000 the next action starts at
                    // most about 3 s after this one finishes.
                    block();
                    // Non-null only if receivedResult did not claim the action, so the wait ended
                    // unanswered; the id is removed before -3 is reported.
                    RunAction run = currentRunnable.getAndSet(null);
                    if (run != null) {
                        synchronized (runnableCache) {
                            runnableCache.delete(requestId);
                        }
                        notifyCallback(run, -3, null);
                    }
                } else {
                    // Timeout offer to handler
                    this.callbackHandler.sendMessageDelayed(
                            Message.obtain(this.callbackHandler, -3, requestId, 0), timeout);
                }
                if (DEBUG) Log.d(TAG, "Finish current action");
            } else {
                // java invoke qplayAutoJNI method error, or qplayAutoJNI method error
                notifyCallback(runAction, -5, null);
            }
        } else {
            // java invoke qplayAutoJNI method error, or qplayAutoJNI method error
            notifyCallback(runAction, -1, null);
        }
    }

    /**
     * In serial mode the answer goes to currentRunnable even when the id is not cached, so an id
     * of -1 finds nothing in the cache yet still completes the waiting action, and the worker is
     * then woken.
     */
    void receivedResult(int requestId, int code, Object result) {
        RunAction runAction = null;
        synchronized (runnableCache) {
            runAction = runnableCache.get(requestId);
            if (runAction != null) {
                runnableCache.delete(requestId);
            }
        }
        if (isSerial) {
            receivedSerialMode(runAction, code, result);
            resume();
        } else {
            receivedAsyncMode(runAction, code, result);
        }
    }

    /**
     * runAction only feeds the mismatch log; the callback always goes to the action taken from
     * currentRunnable.
     */
    private void receivedSerialMode(RunAction runAction, int code, Object result) {
        RunAction action = currentRunnable.getAndSet(null);
        if (action == null) { // maybe timeout
            Log.e(TAG, "Serial mode current action is null, maybe timeout");
            return;
        }
        if (runAction != null && runAction != action) {
            Log.e(TAG, "Request id error");
        }
        notifyCallback(action, code, result);
    }

    /**
     * A missing id means the delayed -3 message or clear() already removed it, so a late answer is
     * dropped.
     */
    private void receivedAsyncMode(RunAction runAction, int code, Object result) {
        if (runAction == null) { // maybe timeout
            Log.e(TAG, "Request id error, maybe timeout");
            return;
        }
        notifyCallback(runAction, code, result);
    }

    /**
     * The type checks run inside the posted Runnable, so they and the callback both run on the
     * callback handler's looper. A null result skips the checks and passes the code through, which
     * is how -3 and error codes reach callers.
     */
    private void notifyCallback(@NonNull RunAction runnable, int code, Object result) {
        final Callback callback = runnable.getCallback();
        final Type type = runnable.getType();
        if (callback == null) {
            Log.e(TAG, "Request ignore callback");
            return;
        }

        Runnable r;
        if (result == null) {
            r = new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code, null);
                }
            };
        } else if (type instanceof GenericArrayType) {
            // For an array type the result must itself be an array whose component class equals
            // the declared component type; otherwise the callback gets -4 and null instead of the
            // code.
            r = new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    Type comp = ((GenericArrayType) type).getGenericComponentType();
                    Class aClass = result.getClass();
                    if (aClass.isArray() && comp.equals(aClass.getComponentType())) {
                        callback.onResult(code, result);
                    } else {
                        Log.e(TAG, "Request component data type: " + comp.toString() +
                                ", but got: " + result.getClass().getCanonicalName());
                        callback.onResult(-4, null);
                    }
                }
            };
        } else if (type instanceof Class) {
            // For a plain class, e.g. String.class with an Integer result, isInstance fails and
            // the callback gets -4 and null instead of the code.
            r = new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    if (!((Class) type).isInstance(result)) {
                        Log.e(TAG, "Request data type: " + ((Class) type).getCanonicalName() +
                                ", but got: " + result.getClass().getCanonicalName());
                        callback.onResult(-4, null);
                    } else {
                        callback.onResult(code, ((Class) type).cast(result));
                    }
                }
            };
        } else {
            // Any other Type, such as a parameterized one, is passed on unchecked.
            r = new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code, result);
                }
            };
        }

        callbackHandler.post(r);
    }

    /**
     * Wakes every thread waiting in block(); called after each serial answer and by clear().
     */
    private void resume() {
        pauseLock.lock();
        try {
            unPaused.signalAll();
        } finally {
            pauseLock.unlock();
        }
    }

    /**
     * Returns when signalled, when the timeout elapses, or on interrupt, which is logged and
     * swallowed; the caller tells these apart only by whether currentRunnable is still set.
     */
    private void block() {
        pauseLock.lock();
        try {
            unPaused.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Log.e(TAG, "block is interrupted", e);
        } finally {
            pauseLock.unlock();
        }
    }

    /**
     * Only the delayed -3 message is handled; it reports the id as a -3 result, which reaches the
     * callback only if the id is still cached.
     */
    private void handleMessage(Message msg) {
        if (msg.what == -3) {
            receivedResult(msg.arg1, -3, null);
        }
    }

    /**
     * Holds the executor through a weak reference, so pending delayed messages do not keep it
     * reachable; once it is collected, messages are ignored.
     */
    private static class CallbackHandler extends Handler {
        private WeakReference<BlockRunExecutor> weakReference;

        public CallbackHandler(BlockRunExecutor executor, Looper looper) {
            super(looper);
            this.weakReference = new WeakReference<>(executor);
        }

        @Override
        public void handleMessage(Message msg) {
            BlockRunExecutor executor = weakReference.get();
            if (executor != null) {
                executor.handleMessage(msg);
            }
        }
    }
}
