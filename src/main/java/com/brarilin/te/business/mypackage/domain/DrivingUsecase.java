/*
 * Uploads driving licence photos to Qiniu storage and then submits the driving package usage form
 * with the resulting image URLs. uploadImg starts a fresh URL list and fetches an upload token for
 * each photo on the network scheduler. The QiuNiuObserver for each photo uploads the file under a
 * hashed key and appends the base URL plus that key to the list it captured on creation.
 * feedbackResult must run after at least four uploads in the current round have succeeded, because
 * it reads the first four URLs into the form before posting it with the caller's observer.
 */
package com.brarilin.te.business.mypackage.domain;

import android.util.Log;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.bean.QiNiuToken;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.common.http.TeServiceApi;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.QiNiuUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DrivingUsecase {

    /**
     * Lazily created shared instance, so mPhotoInfos is shared by every caller of getInstance.
     */
    private static DrivingUsecase instance;


    public static DrivingUsecase getInstance() {

        if (instance != null) {
            return instance;
        }
        synchronized (DrivingUsecase.class) {
            if (instance == null) {
                instance = new DrivingUsecase();
            }
        }
        return instance;
    }

    /**
     * Requests a separate upload token for each photo. Uploads run independently, so results reach
     * this round's mPhotoInfos in completion order, not list order.
     */
    public void uploadImg(List<PhotoInfo> photoPath) {
        String url = UrlConstant.HTTPURL_GET_QINIU_TOKEN;
        HashMap<String, String> mapParamsHead = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        TeServiceApi  apiService = RetrofitUtlis.getInstance().getTeServceRetrofit();
        // Replacing the list instead of clearing it leaves observers from an earlier round adding
        // to their old list, so late results from that round cannot leak into this one.
        mPhotoInfos = new ArrayList<>();
        // An empty photo list starts no requests and leaves mPhotoInfos empty, so feedbackResult
        // fails until a later round gets four successes.
        for (PhotoInfo photoInfo : photoPath) {
            apiService.getQiNiuToken(url,mapParamsHead).subscribeOn(ThreadManager.getNetWorkScheduler())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new QiuNiuObserver(photoInfo.getPhotoPath()));
        }

    }

    /**
     * The URLs of the current round of uploads; each call of uploadImg starts a new round.
     */
    List<String> mPhotoInfos = new ArrayList<>();
    class QiuNiuObserver extends FlexObserver<QiNiuToken> {
        /**
         * Captured when the observer is built inside uploadImg, after the new list has been
         * assigned, so it points at that round's list.
         */
        private final List<String> round = mPhotoInfos;
        /**
         * The local file path of the photo, used both as the file to upload and as part of the
         * hash input for the storage key.
         */
        private String photoInfos = "";
        public  QiuNiuObserver(String photoInfos){
            this.photoInfos = photoInfos;
        }

            @Override
            public boolean doInBackground(QiNiuToken qiNiuToken) {
                return false;
            }

            @Override
            public void onNext(@NonNull final QiNiuToken qiNiuToken) {
                // The key hashes the current time, the path and a fixed suffix, so uploading the
                // same file again normally yields a different key.
                String fileKey = Utils.getMD5String(System.currentTimeMillis() + photoInfos + "androidTE");
                Log.e("driving", qiNiuToken.getData().getBaseUrl() + fileKey);
                QiNiuUtil.getmQiNiuUtil().updata(new File(photoInfos), fileKey, qiNiuToken.getData().getToken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Failed uploads are dropped without a retry, so the list can end up
                        // shorter than the number of photos.
                        if(info.isOK()){
                            // The stored URL is the token's base URL followed by the key that the
                            // upload reports back.
                            round.add(qiNiuToken.getData().getBaseUrl() + key);
                        }
                    }
                }, null);
            }

            @Override
            public void onError(@NonNull Throwable e) {}

            @Override
            public void onComplete() {}
    }

    /**
     * Reads the first four collected image URLs. While fewer than four uploads have succeeded
     * (still running or failed), nothing is sent and the observer gets onError.
     */
    public void feedbackResult(String id, String driverName, String driverNamePy, String driverPhone, String receiveMode, String receiverName, String receiverPhone, String postalCode, String shippingAddress, String email, FlexObserver<BaseHttpResultBean> observer) {
        // For example, five photos with one failed upload leave four URLs and the form proceeds;
        // three successes give size 3 and this early error. URLs beyond the fourth are not sent.
        if (mPhotoInfos.size() < 4) {
            // onError is called directly on the caller's thread, and no network request is made.
            observer.onError(new IllegalStateException("driving licence photos not uploaded"));
            return;
        }
        HashMap<String, String> mapParamsHead = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("id",id);
        mapParams.put("driverName",driverName);
        mapParams.put("driverNamePy",driverNamePy);
        mapParams.put("driverPhone",driverPhone);
        // The four image fields follow completion order, so which photo lands in which field
        // depends on which upload finished first.
        mapParams.put("drivingLicenseImage1",mPhotoInfos.get(0).toString());
        mapParams.put("drivingLicenseImage2",mPhotoInfos.get(1).toString());
        mapParams.put("drivingLicenseImage3",mPhotoInfos.get(2).toString());
        mapParams.put("drivingLicenseImage4",mPhotoInfos.get(3).toString());
        mapParams.put("receiveMode",receiveMode);
        mapParams.put("receiverName",receiverName);
        mapParams.put("receiverPhone",receiverPhone);
        mapParams.put("postalCode",postalCode);
        mapParams.put("shippingAddress",shippingAddress);
        mapParams.put("email",email);
        String url = UrlConstant.HTTPURL_USE_DRIVING_PACKAGE;
        // The form goes out as the body map with the default params as headers; the result reaches
        // the observer on the main thread.
        RetrofitUtlis.getInstance().getTeServceRetrofit().commitDriving(url,mapParamsHead,mapParams)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
