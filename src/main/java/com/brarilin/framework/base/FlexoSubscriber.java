/*
 * Uses the same background-then-main-thread pattern, but onNext is left empty and onSubscribe is
 * not implemented. Subclasses must supply onSubscribe, onError, onComplete and doInBackground, so
 * the processed value reaches them only inside doInBackground.
 */
package com.brarilin.framework.base;

import com.brarilin.framework.utlis.AppUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public abstract class FlexoSubscriber<T> implements Observer<T> {

    boolean result = true;

    public boolean getResult() {
        return result;
    }


    public void setResult(boolean result) {
        this.result = result;
    }

    public FlexoSubscriber() {

    }


    @Override
    public void onNext(T t) {

    }

    public abstract boolean doInBackground(T t);

    /**
     * Each call builds a new single-item Observable and subscribes this object again, so
     * onSubscribe runs once per call.
     */
    public final void notifyCompeleted(final T t) {
        Observable.just(t).unsubscribeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation()).map(new Function<T, T>() {
            @Override
            public T apply(T t) {
                doInBackground(t);
                return t;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(FlexoSubscriber.this);
    }

    public final void notifyError(final Throwable e) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                onError(e);
            }
        };
        // Posting rather than subscribing means onError runs on the main thread without passing
        // through doInBackground.
        AppUtil.getMainHandler().post(runnable);
    }

}
