/*
 * Reactive Streams subscriber whose only behaviour is logging an error's toString through TLog.
 * Subclasses override the empty callbacks they need.
 */
package com.brarilin.framework.base;

import com.brarilin.framework.utlis.TLog;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SimpleSubscriber<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {

    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable t) {
        TLog.e(t.toString());
    }

    @Override
    public void onComplete() {
    }
}
