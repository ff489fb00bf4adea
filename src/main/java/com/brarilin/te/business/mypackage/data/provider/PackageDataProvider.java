/*
 * Fetches my-package data from the backend: paged lists of travel, driving licence and insurance
 * packages, plus the detail of one driving or insurance package by id. Each call builds the
 * default request parameters from the shared Android context and asks the Retrofit service for an
 * observable, passing a relative path and a page or id. It then subscribes the caller's
 * FlexObserver, so results arrive asynchronously instead of as return values. Every chain runs the
 * request on the network scheduler and delivers callbacks on the Android main thread, so observers
 * can update views directly.
 */
package com.brarilin.te.business.mypackage.data.provider;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.business.mypackage.data.model.DrivingEntity;
import com.brarilin.te.business.mypackage.data.model.DrivingItemInfo;
import com.brarilin.te.business.mypackage.data.model.InsuranceEntity;
import com.brarilin.te.business.mypackage.data.model.InsuranceItemInfo;
import com.brarilin.te.business.mypackage.data.model.TravelEntity;
import com.brarilin.te.common.http.RetrofitUtlis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PackageDataProvider {

    /**
     * Created lazily by getInstance; the class keeps no other state, so one shared object serves
     * every caller.
     */
    private static PackageDataProvider instance;

    public static PackageDataProvider getInstance() {

        // Once the instance exists, this returns it without locking; the recheck under the class
        // lock stops two threads racing on the first call from each constructing one.
        if (instance != null) {
            return instance;
        }
        synchronized (PackageDataProvider.class) {
            if (instance == null) {
                instance = new PackageDataProvider();
            }
        }
        return instance;
    }
    /**
     * 获取旅行充电包
     *
     * @param flexObserver
     */
    public void getTravelList(int page,FlexObserver<TravelEntity> flexObserver) {

        String url = "v6/phonePackage/listPhonePackage";
        // Default parameters are fetched fresh on each call and passed to the service as the
        // header map.
        HashMap<String, String> mapParamsHead = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        // page is forwarded as is, with no range check. subscribeOn moves the request onto the
        // network scheduler, unsubscribeOn runs disposal on the io scheduler, and observeOn brings
        // onNext and onError back to the main thread.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getTravelList(url, mapParamsHead,page)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flexObserver);
    }

    /**
     * 获取驾照预处理包列表
     *
     * @param flexObserver
     */
    public void getDrivingList(int page,FlexObserver<DrivingEntity> flexObserver) {

        String url = "v6/drivingLicensePackage/listDrivingLicensePackage";
        HashMap<String, String> mapParamsHead = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        // Same chain as the travel list; only the path, the service method and the entity type
        // differ.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getDrivingList(url, mapParamsHead,page)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flexObserver);
    }



    /**
     * 驾照预处理包item详情
     *
     * @param flexObserver
     */
    public void getDrivingItemInfo(String id,FlexObserver<DrivingItemInfo> flexObserver) {

        String url = "v6/drivingLicensePackage/getDrivingLicensePackage";
        HashMap<String, String> mapParamsHead = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        // id is sent as given; null or empty ids are not checked here and reach the service
        // unchanged.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getDrivingItemInfo(url, mapParamsHead,id)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flexObserver);
    }

    /**
     * 保险列表
     *
     * @param flexObserver
     */

    public void getInsuranceList(int page, FlexObserver<InsuranceEntity> flexObserver) {

        String url = "v6/insurancePackage/listInsurancePackage";
        HashMap<String, String> mapParamsHead = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        // Paging works as in the other list calls: the caller tracks the page number and passes it
        // each time.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getInsuranceList(url, mapParamsHead,page)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flexObserver);
    }

    /**
     * 保险详情
     *
     * @param flexObserver
     */
    public void getInsuranceItemInfo(String id, FlexObserver<InsuranceItemInfo> flexObserver) {

        String url = "v6/insurancePackage/getInsurancePackage";
        HashMap<String, String> mapParamsHead = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        // Same chain as the driving detail, but through the service's getnsuranceItemInfo method
        // with the insurance detail path.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getnsuranceItemInfo(url, mapParamsHead, id)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flexObserver);
    }



}
