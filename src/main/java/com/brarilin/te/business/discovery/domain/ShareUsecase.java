/*
 * Sends an article id to the incrShareTimes endpoint as a fire-and-forget request. feedbackResult
 * sends the default parameters and the id on the network scheduler. It subscribes an observer
 * whose four callbacks do nothing, so the response, any error and the disposable are all dropped.
 */
package com.brarilin.te.business.discovery.domain;

import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ShareUsecase {

    private static ShareUsecase instance;

    public static ShareUsecase getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ShareUsecase.class) {
            if (instance == null) {
                instance = new ShareUsecase();
            }
        }
        return instance;
    }

    public void feedbackResult(String articleId) {
        HashMap<String, String> maps = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", articleId);

        // The endpoint path is fixed here rather than passed in, and the article id goes as its
        // own argument beside the default map.
        RetrofitUtlis.getInstance().getTeServceRetrofit().inShareTimes("cms/api/discovery/incrShareTimes", maps, articleId)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResultBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseHttpResultBean baseHttpResultBean) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
