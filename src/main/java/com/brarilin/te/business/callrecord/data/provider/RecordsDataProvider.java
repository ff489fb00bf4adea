/*
 * Sends call-history requests through the shared Retrofit service: one fetches a page of records
 * from a given offset, the other deletes records by an id string. Each request starts from the
 * default parameters built from the app context and runs on the network scheduler. Results are
 * delivered on the Android main thread to the observer the caller passes in, so the caller does
 * all result handling and any view refresh.
 */
package com.brarilin.te.business.callrecord.data.provider;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.business.callrecord.data.model.TranslatorEntity;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 通话记录的dataProvider，负责数据的处理层。
 */
public class RecordsDataProvider {

    /**
     * Created lazily by getInstance and never replaced afterwards; the provider holds no other
     * state.
     */
    private static RecordsDataProvider instance;

    public static RecordsDataProvider getInstance() {
        // The fast path returns the existing provider without locking; the second null check
        // inside the lock stops two threads that both saw null from each creating a provider.
        if (instance != null) {
            return instance;
        } else {
            synchronized (RecordsDataProvider.class) {
                if (instance == null) {
                    instance = new RecordsDataProvider();
                }
            }

        }
        return instance;
    }


    /**
     * 获取通话记录列表，从startCount条开始。
     */
    public void getRecordList(int startCount, FlexObserver<TranslatorEntity> mFlexObserver) {
        HashMap<String, String> mObjectHashMap =  RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        // startCount is sent as the paging offset, so the server returns records from that
        // position on.
        Observable mObservable = RetrofitUtlis.getInstance().getTeServceRetrofit().getCallRecords("v6/callHistory/listCallHistory", mObjectHashMap, startCount);
        // Observing on the main thread lets the observer touch views directly in its callbacks.
        mObservable.subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mFlexObserver);
    }


    /**
     * 删除记录的接口访问,删除后的界面数据刷新应在presenter层做处理。
     */
    public void updateRecordList(String ids, FlexObserver<BaseHttpResultBean> mFlexObserver) {
        HashMap<String, String> mObjectHashMap =  RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        // The ids string goes to the server unchanged, so its format is whatever the caller
        // builds.
        Observable mObservable = RetrofitUtlis.getInstance().getTeServceRetrofit().updateCallRecords("v6/callHistory/deleteCallHistory", mObjectHashMap, ids);
        mObservable.subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mFlexObserver);
    }
}
