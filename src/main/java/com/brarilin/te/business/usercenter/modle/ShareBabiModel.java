/*
 * Sends a gift of coins to another user by phone number and hands the server's reply to a
 * caller-supplied observer. The request map starts from RetrofitUtlis' default parameters, and
 * four gift fields are added to it before the call is made.
 */
package com.brarilin.te.business.usercenter.modle;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ShareBabiModel {
    public void shareBabi(Context context, String phone, String coin, String tag, String content,
                          FlexObserver<BaseHttpResultBean> observer) {
        // The four put calls below use fixed keys, so any extra keys in the default map travel
        // with them; an entry of the default map under the same key would be overwritten.
        HashMap<String, String> paramMap = RetrofitUtlis.getDefaultParam(context);
        paramMap.put("phone", phone);//手机号
        paramMap.put("coin", coin);//宝币数量
        paramMap.put("tag", tag);//标签数据
        paramMap.put("content", content);//备注
        // Subscribes on the network scheduler and observes on the Android main thread, so observer
        // callbacks may touch views directly; unsubscribing is moved to the io scheduler.
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .shareBabi(paramMap)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
