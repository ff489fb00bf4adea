/*
 * Issues the three server requests of the shake feature and turns their replies into listener
 * calls. The two prize calls enqueue a Retrofit Call built from the context's default parameters.
 * Each reply is sorted into one of three outcomes: HTTP 200 with result 1 gives onSuccess with the
 * body's data, HTTP 200 with another result gives onFail(0, server message), and any other status
 * or a transport failure gives onFail(-1, ""). The shake-count call instead builds an RxJava
 * stream and hands it straight to the caller's observer. The class keeps no state, so one instance
 * can serve repeated calls.
 */
package com.brarilin.te.business.shake.model;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.business.shake.bean.ReceivePrizeResultBean;
import com.brarilin.te.business.shake.bean.ShakeGiftBean;
import com.brarilin.te.business.shake.bean.ShakeGiftResultBean;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShakeModel {

    /**
     * 摇礼物
     *
     * @param context               上下文
     * @param shakePrizeListener 返回接口
     */
    public void ShakePrize(Context context, final ShakePrizeListener shakePrizeListener) {
        // enqueue returns at once and the reply arrives later in one of the two callbacks below,
        // so the listener is the only way the result reaches the caller.
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .shakeGift(RetrofitUtlis.getDefaultParam(context))
                .enqueue(new Callback<ShakeGiftResultBean>() {
                    @Override
                    public void onResponse(Call<ShakeGiftResultBean> call, Response<ShakeGiftResultBean> response) {
                        // Only exactly 200 counts as a reply; a 201 or 204 falls to onFail(-1, "")
                        // just like a 500.
                        if (response.code() == 200) {
                            ShakeGiftResultBean body = response.body();
                            // Result 1 is the server's success flag; the 0 error code on the other
                            // branch tells the presenter that msg holds server text worth showing.
                            if (1 == body.getResult()) {
                                shakePrizeListener.onSuccess(body.data);
                            } else {
                                shakePrizeListener.onFail(0, body.getMsg());
                            }
                        } else {
                            shakePrizeListener.onFail(-1, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<ShakeGiftResultBean> call, Throwable t) {
                        // Called when no HTTP reply was obtained, such as on a network error, and
                        // reported the same way as a non-200 status.
                        shakePrizeListener.onFail(-1, "");
                    }
                });
    }

    /**
     * 玩家领取礼物
     */
    public void getShakePrize(Context context, final GetShakePrizeListener getShakePrizeListener) {
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .ShakeReceivePrize(RetrofitUtlis.getDefaultParam(context))
                .enqueue(new Callback<ReceivePrizeResultBean>() {
                    @Override
                    public void onResponse(Call<ReceivePrizeResultBean> call, Response<ReceivePrizeResultBean> response) {
                        if (response.code() == 200) {
                            ReceivePrizeResultBean body = response.body();
                            if (1 == body.getResult()) {
                                // The received data is passed on as a String, matching
                                // GetShakePrizeListener.onSuccess.
                                getShakePrizeListener.onSuccess(body.data);
                            } else {
                                getShakePrizeListener.onFail(0, body.getMsg());
                            }
                        } else {
                            getShakePrizeListener.onFail(-1, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<ReceivePrizeResultBean> call, Throwable t) {
                        getShakePrizeListener.onFail(-1, "");
                    }
                });
    }

    //请求数据，加摇一摇次数接口

    public void addShakeTime(Context context, FlexObserver<BaseHttpResultBean> observer) {
        // subscribeOn runs the request on the network scheduler, and observeOn moves results to
        // the main thread so the observer may update views; disposing the subscription runs on the
        // io scheduler.
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .addShakeTime(RetrofitUtlis.getDefaultParam(context))
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Callback contract for ShakePrize: errorCode 0 carries a server message, -1 an empty one.
     */
    public interface ShakePrizeListener {
        void onSuccess(ShakeGiftBean shakeGiftBean);

        void onFail(int errorCode, String msg);
    }

    /**
     * Same error-code convention as ShakePrizeListener, but success carries the server's data as a
     * String.
     */
    public interface GetShakePrizeListener {
        void onSuccess(String msg);

        void onFail(int errorCode, String msg);
    }
}
