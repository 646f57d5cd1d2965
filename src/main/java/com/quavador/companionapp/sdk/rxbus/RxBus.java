/*
 * Process-wide event bus built on a serialized PublishSubject. Any thread may post, and
 * subscribers to toObservableRxEvent receive only RxEvent objects posted after they subscribed;
 * nothing is replayed to late subscribers.
 */
package com.quavador.companionapp.sdk.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: subscribers get the events sent after they subscribed.
 */
public class RxBus {
    private static volatile RxBus sDefault;
    /**
     * toSerialized serializes onNext calls made concurrently from different threads, as a plain
     * Subject requires.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void sendRxEvent(RxEvent rxEvent) {
        mBus.onNext(rxEvent);
    }

    public void sendRxEvent(int event, Object obj) {
        mBus.onNext(new RxEvent(event, obj));
    }

    public void sendEmptyRxEvent(int event) {
        mBus.onNext(new RxEvent(event));
    }

    public Observable<RxEvent> toObservableRxEvent() {
        // ofType drops any object that is not an RxEvent and casts the rest.
        return mBus.ofType(RxEvent.class);
    }
}
