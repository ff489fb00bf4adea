/*
 * Pushes one value through background work and back to the Android main thread. notifyCompeleted
 * runs the subclass's doInBackground on the computation scheduler, then subscribes this same
 * object so onNext and onComplete arrive on the main thread. notifyError instead posts onError
 * through the main handler and skips the background step.
 */
package com.brarilin.framework.base;

import com.brarilin.framework.utlis.AppUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public abstract class FlexObserver<T> implements Observer<T> {

    /**
     * Defaults to true, and only the getter and setter touch it in this class.
     */
    boolean result = true;

    public boolean getResult() {
        return result;
    }


    public void setResult(boolean result) {
        this.result = result;
    }

    public FlexObserver() {

    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    public abstract boolean doInBackground(T t);

    public final void notifyCompeleted(final T t) {
        Observable.just(t).unsubscribeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation()).map(new Function<T, T>() {
            @Override
            public T apply(T t) {
                // The boolean it returns is not read here, and the same t goes on to onNext
                // unchanged.
                doInBackground(t);
                return t;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(FlexObserver.this);
    }

    public final void notifyError(final Throwable e) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                onError(e);
            }
        };
        AppUtil.getMainHandler().post(runnable);
    }

}
