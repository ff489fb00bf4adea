/*
 * Issues the main screen's network requests and passes results back to callers. The translator and
 * order-id requests are RxJava streams, run on the network scheduler and delivered on the Android
 * main thread to the caller's FlexObserver. The article-list request uses a Retrofit Call with a
 * callback and retries itself on any failure. Retries are counted in one instance field, so every
 * article-list request made through the same instance shares that counter.
 */
package com.brarilin.te.business.main.model;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.business.main.bean.CommendedTranslatorResultBean;
import com.brarilin.te.business.main.bean.GoodsOrderIdResultBean;
import com.brarilin.te.business.main.bean.MainFgArticleListResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFgModel {

    /**
     * Retries already spent on the current article-list request; reset to 0 on success and when
     * retries run out, so the next request starts fresh.
     */
    private int mAttemptTime;

    public void getTranslator(Context context, String srcLan, String targetLan, FlexObserver<CommendedTranslatorResultBean> observer) {
        // The map from getDefaultParam must accept put, because the two language ids are added to
        // it before the request is built.
        Map<String, String> callBaseParams = RetrofitUtlis.getDefaultParam(context);
        callBaseParams.put("srcLang", srcLan);
        callBaseParams.put("tarLang", targetLan);
        RetrofitUtlis.getInstance().getTeServceRetrofit().commendedTranslator(callBaseParams)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Builds a new Call on each attempt, so every retry is a fresh request rather than a clone.
     * With the limit of 3, one call can make at most 4 requests before the listener hears onFail.
     */
    public void getMainArticleList(Context context, final ArticleListListener articleListListener) {
        Call<MainFgArticleListResultBean> articleDataCall = RetrofitUtlis.getInstance().getTeServceRetrofit().getArticleList(RetrofitUtlis.getDefaultParam(context));
        articleDataCall.enqueue(new Callback<MainFgArticleListResultBean>() {
            @Override
            public void onResponse(Call<MainFgArticleListResultBean> call, Response<MainFgArticleListResultBean> response) {
                if (response.code() == 200) {
                    MainFgArticleListResultBean body = response.body();
                    if (null != body) {
                        if (1 == body.getResult()) {
                            // Clears the counter so a later refresh gets its full three retries
                            // again.
                            mAttemptTime = 0;
                            ArrayList<ArticleBean> articleListData = body.getData();
                            articleListListener.onSuccess(articleListData);
                        } else {
                            // Counter runs 0→1→2→3, giving three retries; when it is 3, the else
                            // branch reports the failure.
                            if (mAttemptTime < 3) {
                                mAttemptTime++;
                                getMainArticleList(context, articleListListener);
                            } else {
                                mAttemptTime = 0;
                                // Code 0 marks a server-level refusal and passes the server's
                                // message through; the transport and empty-body cases below use -1
                                // with an empty message.
                                articleListListener.onFail(0, body.getMsg());
                            }
                        }
                    } else {
                        if (mAttemptTime < 3) {
                            mAttemptTime++;
                            getMainArticleList(context, articleListListener);
                        } else {
                            mAttemptTime = 0;
                            // A 200 response with no body is treated like a network failure.
                            articleListListener.onFail(-1, "");
                        }
                    }

                } else {
                    if (mAttemptTime < 3) {
                        mAttemptTime++;
                        getMainArticleList(context, articleListListener);
                    } else {
                        mAttemptTime = 0;
                        articleListListener.onFail(-1, "");
                    }
                }
            }

            @Override
            public void onFailure(Call<MainFgArticleListResultBean> call, Throwable t) {
                // Thrown errors share the same retry budget as bad responses, so a mix of failures
                // still stops after three retries in total.
                if (mAttemptTime < 3) {
                    mAttemptTime++;
                    getMainArticleList(context, articleListListener);
                } else {
                    mAttemptTime = 0;
                    articleListListener.onFail(-1, "");
                }
            }
        });
    }

    /**
     * The SKU id is sent under the productId key; the result goes to the observer on the main
     * thread.
     */
    public void getGoodsOrderId(Context context, String skuId,
                                FlexObserver<GoodsOrderIdResultBean> observer) {
        Map<String, String> callBaseParams = RetrofitUtlis.getDefaultParam(context);
        callBaseParams.put("productId", skuId);
        RetrofitUtlis.getInstance().getTeServceRetrofit().getGoodsOrderId(callBaseParams)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public interface ArticleListListener {
        void onSuccess(ArrayList<ArticleBean> datas);

        void onFail(int code, String msg);
    }

}
