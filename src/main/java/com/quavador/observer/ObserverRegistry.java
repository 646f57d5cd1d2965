/*
 * Groups observers under string keys and uses an ObserverCallback to report when a key gains its
 * first observer or loses its last one. Two maps are kept in step: key to observer list, and
 * observer to its keys. The second map is weakly keyed, so observers nothing else references can
 * drop out of it. setListener has to be called before adding or removing observers, because both
 * operations call the listener directly.
 */
package com.quavador.observer;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于引用计数的 资源分组 观察者注册器
 */
public class ObserverRegistry<E> {
    public static final String TAG = "ReferenceCountMap";
    // 维护 分组id 与 观察者列表的 映射关系
    public ConcurrentHashMap<String, ArrayList<E>> observersByKey = new ConcurrentHashMap<>();
    // 维护 观察者 与 分组id 的映射，当观察者释放时，可以方便解除引用
    public WeakHashMap<E, ArrayList<String>> keysByObserver = new WeakHashMap<>();

    public ObserverCallback listener;

    public synchronized void setListener(ObserverCallback listener) {
        this.listener = listener;
    }

    public void addObserver(String type, E observer) {
        ArrayList<E> observers = observersByKey.get(type);
        // A key counts as newly observed when it has no list or an empty one, for example after
        // all its observers were removed. Adding an observer that is already listed under the key
        // returns with no change and no callback.
        boolean isFirstObserver = observers == null || observers.size() == 0;
        if (isFirstObserver) {
            if (observers == null) {
                observers = new ArrayList<E>();
            }
        } else {
            if (observers.contains(observer)) {
                return;
            } else {
                isFirstObserver = false;
            }
        }
        observers.add(observer);
        // The list is put back even when it already existed, so a list created just above gets
        // registered under the key.
        observersByKey.put(type, observers);

        ArrayList<String> types = keysByObserver.get(observer);
        if (types == null) {
            types = new ArrayList<String>();
            types.add(type);
            keysByObserver.put(observer, types);
        } else if (!types.contains(type)) {
            types.add(type);
        }
        if (isFirstObserver) {
            listener.onFirstObserverAttached(type);
        }
    }

    public void removeObserver(E observer) {
        List<String> toRemoves = new ArrayList<String>();
        ArrayList<String> types = keysByObserver.get(observer);
        if (types != null) {
            for (String type : types) {
                ArrayList<E> observers = observersByKey.get(type);
                if (observers != null) {
                    observers.remove(observer);
                    // Emptied lists stay in the map; only the callback signals that the key is
                    // unused. A later add to that key fires onFirstObserverAttached again.
                    if (observers.isEmpty()) {
                        toRemoves.add(type);
                    }
                }
            }
        }
        keysByObserver.remove(observer);
        for (String type : toRemoves) {
            listener.onNoObserverAttached(type);
        }
    }

    public ArrayList<E> getObservers(String type) {
        return observersByKey.get(type);
    }

    public interface ObserverCallback {
        void onNoObserverAttached(String key);

        void onFirstObserverAttached(String key);
    }
}
